/*
 * Dagger factory that assembles the Android Auto LocationProvider from four inputs: a car-hardware
 * provider, a fused-GPS provider, a LocationSimulator and a LocationStorage. The instance fields
 * hold a Provider for each input. get() resolves all four on every call and hands them to the
 * static providesAndroidAutoLocationProvider. That method forwards them to LocationModule's
 * INSTANCE and rejects a null result.
 */
package net.ixdavel.pellatia.core.location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.pellatia.core.location.persistence.LocationStorage;
import net.ixdavel.pellatia.core.location.simulation.LocationSimulator;

public final class LocationModule_ProvidesAndroidAutoLocationProviderFactory
    implements Factory<LocationProvider> {
  /**
   * The two LocationProvider fields share a type, so only their position tells them apart.
   * Swapping them in the constructor or in create() still compiles but passes each one where the
   * other is expected.
   */
  private final Provider<LocationProvider> carHardwareLocationProvider;

  private final Provider<LocationProvider> fusedGpsLocationProvider;

  private final Provider<LocationSimulator> locationSimulatorProvider;

  private final Provider<LocationStorage> locationStorageProvider;

  public LocationModule_ProvidesAndroidAutoLocationProviderFactory(
      Provider<LocationProvider> carHardwareLocationProvider,
      Provider<LocationProvider> fusedGpsLocationProvider,
      Provider<LocationSimulator> locationSimulatorProvider,
      Provider<LocationStorage> locationStorageProvider) {
    this.carHardwareLocationProvider = carHardwareLocationProvider;
    this.fusedGpsLocationProvider = fusedGpsLocationProvider;
    this.locationSimulatorProvider = locationSimulatorProvider;
    this.locationStorageProvider = locationStorageProvider;
  }

  @Override
  public LocationProvider get() {
    // Arguments are resolved in declaration order, car hardware first, then fused GPS, simulator
    // and storage, and are passed on positionally in that same order.
    return providesAndroidAutoLocationProvider(
        carHardwareLocationProvider.get(),
        fusedGpsLocationProvider.get(),
        locationSimulatorProvider.get(),
        locationStorageProvider.get());
  }

  public static LocationModule_ProvidesAndroidAutoLocationProviderFactory create(
      Provider<LocationProvider> carHardwareLocationProvider,
      Provider<LocationProvider> fusedGpsLocationProvider,
      Provider<LocationSimulator> locationSimulatorProvider,
      Provider<LocationStorage> locationStorageProvider) {
    return new LocationModule_ProvidesAndroidAutoLocationProviderFactory(
        carHardwareLocationProvider,
        fusedGpsLocationProvider,
        locationSimulatorProvider,
        locationStorageProvider);
  }

  public static LocationProvider providesAndroidAutoLocationProvider(
      LocationProvider carHardwareLocationProvider,
      LocationProvider fusedGpsLocationProvider,
      LocationSimulator locationSimulator,
      LocationStorage locationStorage) {
    return Preconditions.checkNotNullFromProvides(
        LocationModule.INSTANCE.providesAndroidAutoLocationProvider(
            carHardwareLocationProvider,
            fusedGpsLocationProvider,
            locationSimulator,
            locationStorage));
  }
}
