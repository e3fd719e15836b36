/*
 * Hands Dagger an InstanceIdProvider from BaseApplicationModule.provideInstanceIdProvider, which
 * takes no dependencies, so the factory holds only the module instance.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.ixdavel.pellatia.app.instance.InstanceIdProvider;

public final class BaseApplicationModule_ProvideInstanceIdProviderFactory implements Factory<InstanceIdProvider> {
  private final BaseApplicationModule module;

  public BaseApplicationModule_ProvideInstanceIdProviderFactory(BaseApplicationModule module) {
    this.module = module;
  }

  @Override
  public InstanceIdProvider get() {
    // Each call invokes the module method again, and checkNotNullFromProvides turns a null return
    // into a NullPointerException.
    return provideInstanceIdProvider(module);
  }

  public static BaseApplicationModule_ProvideInstanceIdProviderFactory create(
      BaseApplicationModule module) {
    return new BaseApplicationModule_ProvideInstanceIdProviderFactory(module);
  }

  public static InstanceIdProvider provideInstanceIdProvider(BaseApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideInstanceIdProvider());
  }
}
