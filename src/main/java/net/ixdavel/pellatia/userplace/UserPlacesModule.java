/*
 * Dagger module that builds the user-places objects as singletons: a car-location repository, a
 * user-places repository built on top of it, and a UserPlacesLayer. Two of the providers also
 * register the new object as a listener on an injected event source before returning it.
 * Construction and subscription therefore happen in one step.
 */
package net.ixdavel.pellatia.userplace;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler;
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.navigation.route.data.RouteDataRepository;
import net.ixdavel.pellatia.userplace.car.CarLocationRepository;
import net.ixdavel.pellatia.userplace.car.SimpleCarLocationRepository;

@Module
public class UserPlacesModule {

    @Provides
    @Singleton
    UserPlacesRepository provideUserPlacesRepository(CarLocationRepository carLocationRepository) {
        // The CarLocationRepository argument is resolved by Dagger, which can use
        // lastKnownCarLocationUpdater below.
        return new SimpleUserPlacesRepository(carLocationRepository);
    }

    @Provides
    @Singleton
    UserPlacesLayer providesUserLocationsLayer(AppThemeProvider appThemeProvider,
                                               UserPlacesRepository userPlacesRepository,
                                               LayerFactory layerFactory,
                                               RouteDataRepository routeDataRepository) {
        UserPlacesLayer userPlacesLayer = new UserPlacesLayer(appThemeProvider, userPlacesRepository, layerFactory, routeDataRepository);
        // The layer is subscribed to route-data updates here, so it hears them from its first use.
        routeDataRepository.addOnRepositoryUpdatedListener(userPlacesLayer);
        return userPlacesLayer;
    }

    @Provides
    @Singleton
    CarLocationRepository lastKnownCarLocationUpdater(NavigationEventHandler navigationEventHandler, LocationRepository positionReadOnlyProvider) {
        SimpleCarLocationRepository carLocationRepository = new SimpleCarLocationRepository(positionReadOnlyProvider);
        // Every navigation start now reaches the repository, which deletes the stored car
        // location.
        navigationEventHandler.addOnNavigationStartedListener(carLocationRepository);
        return carLocationRepository;
    }
}
