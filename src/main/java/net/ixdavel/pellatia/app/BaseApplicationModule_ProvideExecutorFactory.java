/*
 * Provides a java.util.concurrent.Executor from the module's provideExecutor. This is the JDK
 * Executor type, distinct from the multiplatform core Executor that provideExectorUi returns.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

public final class BaseApplicationModule_ProvideExecutorFactory implements Factory<Executor> {
  private final BaseApplicationModule module;

  private BaseApplicationModule_ProvideExecutorFactory(BaseApplicationModule module) {
    this.module = module;
  }

  @Override
  public Executor get() {
    return provideExecutor(module);
  }

  public static BaseApplicationModule_ProvideExecutorFactory create(BaseApplicationModule module) {
    return new BaseApplicationModule_ProvideExecutorFactory(module);
  }

  public static Executor provideExecutor(BaseApplicationModule instance) {
    // Each call runs the module method again, and a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideExecutor());
  }
}
