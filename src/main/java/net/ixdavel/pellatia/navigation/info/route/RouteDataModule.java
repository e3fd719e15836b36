/*
 * Binds RouteDataRepository to a CachingRouteDataRepository built from the executor, route
 * provider, location repository and vehicle config. The repository is subscribed to location
 * updates before it is handed to anyone who injects it.
 */
package net.ixdavel.pellatia.navigation.info.route;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.Executor;

import javax.inject.Singleton;

import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider;
import net.ixdavel.pellatia.feature.navigation.route.data.CachingRouteDataRepository;
import net.ixdavel.pellatia.feature.navigation.route.data.RouteDataRepository;
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider;

@Module
public class RouteDataModule {

  @Provides
  @Singleton
  RouteDataRepository provideRouteDataRepository(Executor executor,
                                                 RouteProvider routeProvider,
                                                 LocationRepository locationRepository,
                                                 VehicleConfigProvider vehicleConfigProvider) {

    CachingRouteDataRepository cachingRouteDataRepository = new CachingRouteDataRepository(
        executor,
        routeProvider,
        locationRepository,
        vehicleConfigProvider
    );

    // Registering here, after the constructor has returned, means the repository is already
    // listening when Dagger hands it out. Each call adds another listener, so the @Singleton scope
    // is what keeps this to one registration per component.
    locationRepository.addLocationUpdateListener(cachingRouteDataRepository);

    return cachingRouteDataRepository;
  }
}
