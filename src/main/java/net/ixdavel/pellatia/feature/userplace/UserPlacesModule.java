/*
 * Dagger module that supplies one shared user-places repository, user-places layer and car
 * location repository per component. The layer is registered with the route data repository as
 * soon as it is built, so route updates reach it without further wiring.
 */
package net.ixdavel.pellatia.feature.userplace;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.feature.navigation.route.data.RouteDataRepository;
import net.ixdavel.pellatia.feature.userplace.car.CarLocationRepository;
import net.ixdavel.pellatia.feature.userplace.car.SimpleCarLocationRepository;

@Module
public class UserPlacesModule {

    @Provides
    @Singleton
    UserPlacesRepository provideUserPlacesRepository(CarLocationRepository carLocationRepository) {
        return new SimpleUserPlacesRepository(carLocationRepository);
    }

    @Provides
    @Singleton
    UserPlacesLayer providesUserLocationsLayer(
            AppThemeProvider appThemeProvider,
            UserPlacesRepository userPlacesRepository,
            LayerFactory layerFactory,
            RouteDataRepository routeDataRepository) {
        UserPlacesLayer userPlacesLayer = new UserPlacesLayer(
                appThemeProvider,
                userPlacesRepository,
                layerFactory,
                routeDataRepository,
                "reference-symbol-layer");
        routeDataRepository.addOnRepositoryUpdatedListener(userPlacesLayer);
        return userPlacesLayer;
    }

    @Provides
    @Singleton
    CarLocationRepository lastKnownCarLocationUpdater(NavigationSdk navigationSdk) {
        // Built from the NavigationSdk; this is the repository SimpleUserPlacesRepository asks for
        // the car place.
        return new SimpleCarLocationRepository(navigationSdk);
    }
}
