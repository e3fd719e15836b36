/*
 * Builds a LocationProvider through AndroidAutoLocationModule.providesAndroidAutoLocationProvider
 * from three other LocationProvider instances, a LocationSimulator and a
 * NavigationManagerDelegate. get() resolves all five providers in field order and forwards the
 * values, with the module, to the static helper, which rejects a null result. How the three
 * location sources are combined is decided inside that module method, not here.
 */
package net.ixdavel.androidauto.location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.androidauto.NavigationManagerDelegate;
import net.ixdavel.multiplatform.core.location.LocationProvider;

public final class AndroidAutoLocationModule_ProvidesAndroidAutoLocationProviderFactory implements Factory<LocationProvider> {
  private final AndroidAutoLocationModule module;

  /**
   * The three LocationProvider fields share one type, so only their position tells them apart.
   * Swapping two of them in the constructor, in create or in the static helper still compiles but
   * feeds the module the wrong source.
   */
  private final Provider<LocationProvider> carLocationProvider;

  private final Provider<LocationProvider> fusedGpsLocationProvider;

  private final Provider<LocationProvider> androidAutoLocationProvider;

  private final Provider<LocationSimulator> locationSimulatorProvider;

  private final Provider<NavigationManagerDelegate> navigationManagerDelegateProvider;

  public AndroidAutoLocationModule_ProvidesAndroidAutoLocationProviderFactory(
      AndroidAutoLocationModule module, Provider<LocationProvider> carLocationProvider,
      Provider<LocationProvider> fusedGpsLocationProvider,
      Provider<LocationProvider> androidAutoLocationProvider,
      Provider<LocationSimulator> locationSimulatorProvider,
      Provider<NavigationManagerDelegate> navigationManagerDelegateProvider) {
    this.module = module;
    this.carLocationProvider = carLocationProvider;
    this.fusedGpsLocationProvider = fusedGpsLocationProvider;
    this.androidAutoLocationProvider = androidAutoLocationProvider;
    this.locationSimulatorProvider = locationSimulatorProvider;
    this.navigationManagerDelegateProvider = navigationManagerDelegateProvider;
  }

  @Override
  public LocationProvider get() {
    // All five providers are resolved before the module method runs, so an exception from any one
    // of them aborts get().
    return providesAndroidAutoLocationProvider(module, carLocationProvider.get(), fusedGpsLocationProvider.get(), androidAutoLocationProvider.get(), locationSimulatorProvider.get(), navigationManagerDelegateProvider.get());
  }

  public static AndroidAutoLocationModule_ProvidesAndroidAutoLocationProviderFactory create(
      AndroidAutoLocationModule module, Provider<LocationProvider> carLocationProvider,
      Provider<LocationProvider> fusedGpsLocationProvider,
      Provider<LocationProvider> androidAutoLocationProvider,
      Provider<LocationSimulator> locationSimulatorProvider,
      Provider<NavigationManagerDelegate> navigationManagerDelegateProvider) {
    return new AndroidAutoLocationModule_ProvidesAndroidAutoLocationProviderFactory(module, carLocationProvider, fusedGpsLocationProvider, androidAutoLocationProvider, locationSimulatorProvider, navigationManagerDelegateProvider);
  }

  public static LocationProvider providesAndroidAutoLocationProvider(
      AndroidAutoLocationModule instance, LocationProvider carLocationProvider,
      LocationProvider fusedGpsLocationProvider, LocationProvider androidAutoLocationProvider,
      LocationSimulator locationSimulator,
      NavigationManagerDelegate navigationManagerDelegate) {
    // Arguments keep the order car, fused GPS, Android Auto, simulator, delegate, matching the
    // parameter list of the static helper.
    return Preconditions.checkNotNullFromProvides(instance.providesAndroidAutoLocationProvider(carLocationProvider, fusedGpsLocationProvider, androidAutoLocationProvider, locationSimulator, navigationManagerDelegate));
  }
}
