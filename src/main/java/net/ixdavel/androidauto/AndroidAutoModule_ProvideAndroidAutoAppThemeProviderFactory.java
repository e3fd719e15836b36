/*
 * Supplies an AndroidAutoAppThemeProvider for injection by delegating to
 * AndroidAutoModule.provideAndroidAutoAppThemeProvider. Each get call pulls a CarContextProvider
 * from its Provider and asks the module for a new theme provider; nothing is cached here. The
 * static method serves both get and callers that already hold a CarContextProvider.
 */
package net.ixdavel.androidauto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.androidauto.theme.AndroidAutoAppThemeProvider;

public final class AndroidAutoModule_ProvideAndroidAutoAppThemeProviderFactory implements Factory<AndroidAutoAppThemeProvider> {
  private final AndroidAutoModule module;

  /**
   * A Provider rather than an instance, so the dependency is resolved on every get call.
   */
  private final Provider<CarContextProvider> carContextProvider;

  public AndroidAutoModule_ProvideAndroidAutoAppThemeProviderFactory(AndroidAutoModule module,
      Provider<CarContextProvider> carContextProvider) {
    this.module = module;
    this.carContextProvider = carContextProvider;
  }

  @Override
  public AndroidAutoAppThemeProvider get() {
    return provideAndroidAutoAppThemeProvider(module, carContextProvider.get());
  }

  public static AndroidAutoModule_ProvideAndroidAutoAppThemeProviderFactory create(
      AndroidAutoModule module, Provider<CarContextProvider> carContextProvider) {
    return new AndroidAutoModule_ProvideAndroidAutoAppThemeProviderFactory(module, carContextProvider);
  }

  public static AndroidAutoAppThemeProvider provideAndroidAutoAppThemeProvider(
      AndroidAutoModule instance, CarContextProvider carContextProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideAndroidAutoAppThemeProvider(carContextProvider));
  }
}
