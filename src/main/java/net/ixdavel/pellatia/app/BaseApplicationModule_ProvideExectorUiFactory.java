/*
 * Supplies the multiplatform core Executor through BaseApplicationModule.provideExectorUi, which
 * is an instance method. The factory therefore stores the module given to create and passes it to
 * the static method on each get().
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.multiplatform.core.Executor;

public final class BaseApplicationModule_ProvideExectorUiFactory implements Factory<Executor> {
  private final BaseApplicationModule module;

  private BaseApplicationModule_ProvideExectorUiFactory(BaseApplicationModule module) {
    this.module = module;
  }

  @Override
  public Executor get() {
    return provideExectorUi(module);
  }

  public static BaseApplicationModule_ProvideExectorUiFactory create(BaseApplicationModule module) {
    return new BaseApplicationModule_ProvideExectorUiFactory(module);
  }

  public static Executor provideExectorUi(BaseApplicationModule instance) {
    // A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideExectorUi());
  }
}
