/*
 * Exposes TimeProvider from BaseApplicationModule.provideTimeProvider and keeps the module given
 * to create, because that method needs an instance.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.multiplatform.core.time.TimeProvider;

public final class BaseApplicationModule_ProvideTimeProviderFactory implements Factory<TimeProvider> {
  private final BaseApplicationModule module;

  private BaseApplicationModule_ProvideTimeProviderFactory(BaseApplicationModule module) {
    this.module = module;
  }

  @Override
  public TimeProvider get() {
    return provideTimeProvider(module);
  }

  public static BaseApplicationModule_ProvideTimeProviderFactory create(
      BaseApplicationModule module) {
    return new BaseApplicationModule_ProvideTimeProviderFactory(module);
  }

  public static TimeProvider provideTimeProvider(BaseApplicationModule instance) {
    // A null module throws NullPointerException on the call, and a null result throws it from
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideTimeProvider());
  }
}
