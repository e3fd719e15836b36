/*
 * Dagger factory that resolves the four arguments of RouteDataModule.provideRouteDataRepository
 * from their providers and then calls that module method. The constructor and create() only store
 * references, so nothing is resolved until get(). The static provideRouteDataRepository does the
 * actual call and the null check, so it can also be used directly with values that are already
 * resolved.
 */
package net.ixdavel.pellatia.navigation.info.route;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider;
import net.ixdavel.pellatia.feature.navigation.route.data.RouteDataRepository;
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider;

public final class RouteDataModule_ProvideRouteDataRepositoryFactory implements Factory<RouteDataRepository> {
  /**
   * The module instance whose provideRouteDataRepository is invoked. The same module object serves
   * every get().
   */
  private final RouteDataModule module;

  private final Provider<Executor> executorProvider;

  private final Provider<RouteProvider> routeProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<VehicleConfigProvider> vehicleConfigProvider;

  /**
   * Only stores the providers. No provider's get() runs here, so building the factory creates none
   * of the dependencies.
   */
  public RouteDataModule_ProvideRouteDataRepositoryFactory(RouteDataModule module,
      Provider<Executor> executorProvider, Provider<RouteProvider> routeProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<VehicleConfigProvider> vehicleConfigProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
    this.routeProvider = routeProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.vehicleConfigProvider = vehicleConfigProvider;
  }

  @Override
  public RouteDataRepository get() {
    // Each get() pulls values from all four providers in argument order and builds a new
    // repository. That new repository also registers another location listener. This class keeps
    // no instance between calls.
    return provideRouteDataRepository(module, executorProvider.get(), routeProvider.get(), locationRepositoryProvider.get(), vehicleConfigProvider.get());
  }

  public static RouteDataModule_ProvideRouteDataRepositoryFactory create(RouteDataModule module,
      Provider<Executor> executorProvider, Provider<RouteProvider> routeProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<VehicleConfigProvider> vehicleConfigProvider) {
    // Returns a new factory on every call, unlike the maneuver factory's shared instance, because
    // each one holds its own module and providers.
    return new RouteDataModule_ProvideRouteDataRepositoryFactory(module, executorProvider, routeProvider, locationRepositoryProvider, vehicleConfigProvider);
  }

  public static RouteDataRepository provideRouteDataRepository(RouteDataModule instance,
      Executor executor, RouteProvider routeProvider, LocationRepository locationRepository,
      VehicleConfigProvider vehicleConfigProvider) {
    // Throws NullPointerException if the module method returns null, so null never enters the
    // graph from this binding.
    return Preconditions.checkNotNullFromProvides(instance.provideRouteDataRepository(executor, routeProvider, locationRepository, vehicleConfigProvider));
  }
}
