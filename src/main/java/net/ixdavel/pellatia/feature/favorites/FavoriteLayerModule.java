/*
 * Provides a single shared FavoriteLayer placed below the fixed layer id "reference-symbol-layer".
 * It also subscribes that layer to route data updates here, because the layer only subscribes to
 * history itself.
 */
package net.ixdavel.pellatia.feature.favorites;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.feature.history.repository.HistoryRepository;
import net.ixdavel.pellatia.feature.navigation.route.data.RouteDataRepository;

@Module
public class FavoriteLayerModule {

    @Singleton
    @Provides
    public FavoriteLayer provideFavoriteLayer(AppThemeProvider appThemeProvider,
                                         HistoryRepository historyRepository,
                                         LayerFactory layerFactory,
                                         RouteDataRepository routeDataRepository) {
        // The constructor takes the layer factory before the history repository, the reverse of
        // this method's parameter order.
        FavoriteLayer result = new FavoriteLayer(appThemeProvider, layerFactory, historyRepository, routeDataRepository,
                "reference-symbol-layer");
        routeDataRepository.addOnRepositoryUpdatedListener(result);
        return result;
    }
}
