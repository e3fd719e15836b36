/*
 * Supplies an AndroidAutoAppThemeProvider to Dagger. It takes a CarContextProvider from its
 * injected Provider and hands it to AndroidAutoModule.INSTANCE. The static helper builds the same
 * value without a factory instance.
 */
package net.ixdavel.pellatia.feature.androidauto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.feature.androidauto.system.core.CarContextProvider;
import net.ixdavel.pellatia.feature.androidauto.ui.theme.AndroidAutoAppThemeProvider;

public final class AndroidAutoModule_ProvideAndroidAutoAppThemeProviderFactory implements Factory<AndroidAutoAppThemeProvider> {
  private final Provider<CarContextProvider> carContextProvider;

  public AndroidAutoModule_ProvideAndroidAutoAppThemeProviderFactory(
      Provider<CarContextProvider> carContextProvider) {
    this.carContextProvider = carContextProvider;
  }

  @Override
  public AndroidAutoAppThemeProvider get() {
    // Asks the Provider for a CarContextProvider on every call and keeps no result, so any reuse
    // depends on how that Provider is scoped, not on this class.
    return provideAndroidAutoAppThemeProvider(carContextProvider.get());
  }

  public static AndroidAutoModule_ProvideAndroidAutoAppThemeProviderFactory create(
      Provider<CarContextProvider> carContextProvider) {
    return new AndroidAutoModule_ProvideAndroidAutoAppThemeProviderFactory(carContextProvider);
  }

  public static AndroidAutoAppThemeProvider provideAndroidAutoAppThemeProvider(
      CarContextProvider carContextProvider) {
    return Preconditions.checkNotNullFromProvides(AndroidAutoModule.INSTANCE.provideAndroidAutoAppThemeProvider(carContextProvider));
  }
}
