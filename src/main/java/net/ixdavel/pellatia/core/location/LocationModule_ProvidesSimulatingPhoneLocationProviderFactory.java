/*
 * Supplies a LocationProvider from
 * LocationModule.INSTANCE.providesSimulatingPhoneLocationProvider, given another LocationProvider
 * and a LocationSimulationComponent. Its inputs have the same types as the car variant in this
 * package. Only the module method it calls differs, so both can draw on the same simulation
 * component binding.
 */
package net.ixdavel.pellatia.core.location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.location.simulation.LocationSimulationComponent;

public final class LocationModule_ProvidesSimulatingPhoneLocationProviderFactory implements Factory<LocationProvider> {
  /**
   * Input of the same LocationProvider type that this factory returns, so it has to come from a
   * binding other than this factory's own.
   */
  private final Provider<LocationProvider> locationProvider;

  private final Provider<LocationSimulationComponent> locationSimulationComponentProvider;

  public LocationModule_ProvidesSimulatingPhoneLocationProviderFactory(
      Provider<LocationProvider> locationProvider,
      Provider<LocationSimulationComponent> locationSimulationComponentProvider) {
    this.locationProvider = locationProvider;
    this.locationSimulationComponentProvider = locationSimulationComponentProvider;
  }

  @Override
  public LocationProvider get() {
    // Both dependencies are fetched again on every call, the base provider first.
    return providesSimulatingPhoneLocationProvider(locationProvider.get(), locationSimulationComponentProvider.get());
  }

  public static LocationModule_ProvidesSimulatingPhoneLocationProviderFactory create(
      Provider<LocationProvider> locationProvider,
      Provider<LocationSimulationComponent> locationSimulationComponentProvider) {
    return new LocationModule_ProvidesSimulatingPhoneLocationProviderFactory(locationProvider, locationSimulationComponentProvider);
  }

  public static LocationProvider providesSimulatingPhoneLocationProvider(
      LocationProvider locationProvider,
      LocationSimulationComponent locationSimulationComponent) {
    // Throws a NullPointerException instead of returning null.
    return Preconditions.checkNotNullFromProvides(LocationModule.INSTANCE.providesSimulatingPhoneLocationProvider(locationProvider, locationSimulationComponent));
  }
}
