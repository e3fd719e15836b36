/*
 * Produces the LocationSimulationComponent by calling
 * LocationModule.INSTANCE.providesLocationSimulationComponent with a NavigationSdk taken from its
 * provider. get() is the path the injection graph uses. The static method lets a caller that holds
 * an SDK build the component without a provider.
 */
package net.ixdavel.pellatia.core.location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.multiplatform.location.simulation.LocationSimulationComponent;
import net.ixdavel.multiplatform.navigation.NavigationSdk;

public final class LocationModule_ProvidesLocationSimulationComponentFactory implements Factory<LocationSimulationComponent> {
  private final Provider<NavigationSdk> navigationSdkProvider;

  public LocationModule_ProvidesLocationSimulationComponentFactory(
      Provider<NavigationSdk> navigationSdkProvider) {
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public LocationSimulationComponent get() {
    // Each call reads the SDK provider again and asks the module for a component, so nothing is
    // cached in this class.
    return providesLocationSimulationComponent(navigationSdkProvider.get());
  }

  public static LocationModule_ProvidesLocationSimulationComponentFactory create(
      Provider<NavigationSdk> navigationSdkProvider) {
    return new LocationModule_ProvidesLocationSimulationComponentFactory(navigationSdkProvider);
  }

  public static LocationSimulationComponent providesLocationSimulationComponent(
      NavigationSdk navigationSdk) {
    // A null component causes a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(LocationModule.INSTANCE.providesLocationSimulationComponent(navigationSdk));
  }
}
