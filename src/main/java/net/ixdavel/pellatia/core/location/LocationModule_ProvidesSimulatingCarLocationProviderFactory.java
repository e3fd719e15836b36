/*
 * Supplies a LocationProvider built by
 * LocationModule.INSTANCE.providesSimulatingCarLocationProvider from another LocationProvider and
 * a LocationSimulationComponent. The input and the result share one type, so the provider handed
 * to create decides which location source feeds in. That provider has to serve a different binding
 * from the one this factory serves.
 */
package net.ixdavel.pellatia.core.location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.location.simulation.LocationSimulationComponent;

public final class LocationModule_ProvidesSimulatingCarLocationProviderFactory implements Factory<LocationProvider> {
  /**
   * Source location provider, whose type is the same as this factory's own output type.
   */
  private final Provider<LocationProvider> locationProvider;

  private final Provider<LocationSimulationComponent> locationSimulationComponentProvider;

  public LocationModule_ProvidesSimulatingCarLocationProviderFactory(
      Provider<LocationProvider> locationProvider,
      Provider<LocationSimulationComponent> locationSimulationComponentProvider) {
    this.locationProvider = locationProvider;
    this.locationSimulationComponentProvider = locationSimulationComponentProvider;
  }

  @Override
  public LocationProvider get() {
    // On every call the base provider is resolved first, then the simulation component.
    return providesSimulatingCarLocationProvider(locationProvider.get(), locationSimulationComponentProvider.get());
  }

  public static LocationModule_ProvidesSimulatingCarLocationProviderFactory create(
      Provider<LocationProvider> locationProvider,
      Provider<LocationSimulationComponent> locationSimulationComponentProvider) {
    return new LocationModule_ProvidesSimulatingCarLocationProviderFactory(locationProvider, locationSimulationComponentProvider);
  }

  public static LocationProvider providesSimulatingCarLocationProvider(
      LocationProvider locationProvider,
      LocationSimulationComponent locationSimulationComponent) {
    // A null result from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(LocationModule.INSTANCE.providesSimulatingCarLocationProvider(locationProvider, locationSimulationComponent));
  }
}
