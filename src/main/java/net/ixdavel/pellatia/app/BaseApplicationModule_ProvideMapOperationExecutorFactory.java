/*
 * Returns a java.util.concurrent.Executor from provideMapOperationExecutor on the
 * BaseApplicationModule held since create. get() passes the stored module to the static method,
 * which rejects a null result.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

public final class BaseApplicationModule_ProvideMapOperationExecutorFactory implements Factory<Executor> {
  private final BaseApplicationModule module;

  private BaseApplicationModule_ProvideMapOperationExecutorFactory(
      BaseApplicationModule module) {
    // The module reference is fixed for the factory's lifetime, so every get() uses this same
    // object.
    this.module = module;
  }

  @Override
  public Executor get() {
    return provideMapOperationExecutor(module);
  }

  public static BaseApplicationModule_ProvideMapOperationExecutorFactory create(
      BaseApplicationModule module) {
    return new BaseApplicationModule_ProvideMapOperationExecutorFactory(module);
  }

  public static Executor provideMapOperationExecutor(BaseApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMapOperationExecutor());
  }
}
