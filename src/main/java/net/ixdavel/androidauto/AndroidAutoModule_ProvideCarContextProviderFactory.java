/*
 * Supplies a CarContextProvider by calling AndroidAutoModule.provideCarContextProvider, which
 * takes no dependencies. Each get call asks the module again; this class keeps only the module.
 */
package net.ixdavel.androidauto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidAutoModule_ProvideCarContextProviderFactory implements Factory<CarContextProvider> {
  private final AndroidAutoModule module;

  public AndroidAutoModule_ProvideCarContextProviderFactory(AndroidAutoModule module) {
    this.module = module;
  }

  @Override
  public CarContextProvider get() {
    return provideCarContextProvider(module);
  }

  public static AndroidAutoModule_ProvideCarContextProviderFactory create(AndroidAutoModule module) {
    return new AndroidAutoModule_ProvideCarContextProviderFactory(module);
  }

  public static CarContextProvider provideCarContextProvider(AndroidAutoModule instance) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideCarContextProvider());
  }
}
