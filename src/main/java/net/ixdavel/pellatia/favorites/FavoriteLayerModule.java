/*
 * Provides the single FavoriteLayer instance and subscribes it to RouteDataRepository updates
 * before handing it out. Route-data changes can therefore refresh its labels, while history
 * listening begins later, in onMapReady.
 */
package net.ixdavel.pellatia.favorites;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.history.repository.HistoryRepository;
import net.ixdavel.pellatia.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.navigation.route.data.RouteDataRepository;

@Module
public class FavoriteLayerModule {

    @Provides
    @Singleton
    public FavoriteLayer provideFavoriteLayer(
            AppThemeProvider appThemeProvider,
            HistoryRepository historyRepository,
            LayerFactory layerFactory,
            RouteDataRepository routeDataRepository) {
        // The module's parameter order differs from the constructor's, which takes the layer
        // factory before the history repository.
        FavoriteLayer favoriteLayer = new FavoriteLayer(
                appThemeProvider,
                layerFactory,
                historyRepository,
                routeDataRepository
        );
        // Subscribing here, before the layer is returned, means updates reach it from creation on,
        // and each one triggers a full refresh.
        routeDataRepository.addOnRepositoryUpdatedListener(favoriteLayer);
        return favoriteLayer;
    }
}
