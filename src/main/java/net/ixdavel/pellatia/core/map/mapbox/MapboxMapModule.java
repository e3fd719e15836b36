/*
 * Dagger module that wires the Mapbox map stack: the view factory and provider, camera and layer
 * handling, caching, styling, screenshots, and a map HTTP client with auth and cache-control
 * interceptors. Every binding here is @Singleton, so one instance is shared within the component's
 * scope. MapViewFactory is bound to MapboxMapViewFactory, and MapViewProvider returns that same
 * factory, so both types resolve to one object. The layer manager is filled once, at creation,
 * from the injected layer list.
 */
package net.ixdavel.pellatia.core.map.mapbox;

import android.content.Context;
import android.os.Handler;

import dagger.Module;
import dagger.Provides;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Named;
import javax.inject.Singleton;

import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.multiplatform.navigation.ui.camera.NavigationCameraHandler;
import net.ixdavel.multiplatform.navigation.ui.camera.heading.HeadingProvider;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.network.token.AccessTokenRepository;
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.location.LocationDataSource;
import net.ixdavel.pellatia.core.map.cache.MapCacheInvalidator;
import net.ixdavel.pellatia.core.map.infrastructure.MapViewFactory;
import net.ixdavel.pellatia.core.map.infrastructure.MapViewProvider;
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler;
import net.ixdavel.pellatia.core.map.infrastructure.screenshot.MapViewScreenshotCreator;
import net.ixdavel.pellatia.core.map.infrastructure.screenshot.ScreenshotCreator;
import net.ixdavel.pellatia.core.map.layer.MapLayer;
import net.ixdavel.pellatia.core.map.layer.MapLayerManager;
import net.ixdavel.pellatia.core.map.mapbox.cache.Mapbox9MapCacheInvalidator;
import net.ixdavel.pellatia.core.map.mapbox.cache.OneTimeCacheInvalidatorDelegate;
import net.ixdavel.pellatia.core.map.mapbox.camera.MapboxCameraHandler;
import net.ixdavel.pellatia.core.map.mapbox.interceptor.CacheControlInterceptor;
import net.ixdavel.pellatia.core.map.mapbox.interceptor.FilteringAuthTokenInterceptor;
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxMapLayerManager;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.SymbolLayerFactory;
import net.ixdavel.pellatia.core.map.style.GmMapStyleProvider;
import net.ixdavel.pellatia.core.map.style.MapStyleUrlProvider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

@Module
public class MapboxMapModule {

    @Provides
    @Singleton
    MapViewProvider providesMapViewProvider(MapViewFactory mapViewFactory, HeadingProvider headingProvider) {
        // Only a heading provider that also implements MapViewCreatedListener is registered; it is
        // then notified whenever the factory's onPostCreate runs. Other heading providers are left
        // alone.
        if (headingProvider instanceof MapViewProvider.MapViewCreatedListener) {
            mapViewFactory.addMapViewCreatedListener((MapViewProvider.MapViewCreatedListener) headingProvider);
        }
        return mapViewFactory;
    }

    @Provides
    @Singleton
    CameraHandler provideCameraHandler(ContextProvider contextProvider, LocationDataSource mapLocationProvider, NavigationCameraHandler navigationCameraHandler) {
        return new MapboxCameraHandler(contextProvider, mapLocationProvider, navigationCameraHandler);
    }

    @Provides
    @Singleton
    MapboxListenerDelegate provideMapSurfaceListenerDelegate() {
        return new MapboxListenerDelegate();
    }

    @Provides
    @Singleton
    MapLayerManager provideMapLayerManager(ContextProvider contextProvider, Handler handler, @Named("MapOperationExecutor") Executor executor, MapboxDelegate mapboxDelegate, List<MapLayer> layers) {
        MapboxMapLayerManager mapLayerManager = new MapboxMapLayerManager(contextProvider, handler, executor, mapboxDelegate);
        // Layers are added in list order, once, when this singleton is first created.
        for (MapLayer layer : layers) {
            mapLayerManager.add(layer);
        }
        return mapLayerManager;
    }

    @Provides
    @Singleton
    MapboxDelegate provideMapboxMapDelegate() {
        // This MapboxV9Delegate instance is also the MapboxDelegate handed to the layer manager
        // above.
        return new MapboxV9Delegate();
    }

    @Provides
    @Singleton
    LayerFactory provideSymbolLayerFactory(ContextProvider contextProvider, AppThemeProvider appThemeProvider) {
        return new SymbolLayerFactory(contextProvider, appThemeProvider);
    }

    @Provides
    @Singleton
    MapCacheInvalidator provideOneTimeCacheInvalidator(Context context) {
        // The Mapbox invalidator is wrapped in OneTimeCacheInvalidatorDelegate together with a
        // fixed string identifier.
        return new OneTimeCacheInvalidatorDelegate(new Mapbox9MapCacheInvalidator(context), "mapbox9-map-cache-cleared");
    }

    @Provides
    @Singleton
    MapStyleUrlProvider providesRetrofitMapStyleUrlProvider() {
        return new GmMapStyleProvider();
    }

    @Provides
    @Named("MapHttpClient")
    @Singleton
    OkHttpClient providesOkHttpClient(FilteringAuthTokenInterceptor authInterceptor, HttpLoggingInterceptor logInterceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // OkHttp runs application interceptors in the order they are added, so the auth
        // interceptor runs before cache control.
        builder.addInterceptor(authInterceptor);
        // The default duration is 24 * 7 = 168 hours; paths matching data/ also get 168 hours,
        // while traffic tiles get 10 minutes and incident tiles 15 minutes.
        builder.addInterceptor(new CacheControlInterceptor(Duration.Companion.fromHours(24 * 7),
                Arrays.asList(new CacheControlInterceptor.Config("data/", Duration.Companion.fromHours(24 * 7)),
                        new CacheControlInterceptor.Config("tiles/traffic", Duration.Companion.fromMinutes(10)),
                        new CacheControlInterceptor.Config("tiles/incidents", Duration.Companion.fromMinutes(15)))));


        return builder.build();
    }

    @Provides
    @Singleton
    FilteringAuthTokenInterceptor providesAuthInterceptor(AccessTokenRepository accessTokenRepository) {
        // The filtering interceptor handles only requests to these two hosts; requests to any
        // other host are outside this list.
        List<String> handledDomains = Arrays.asList(
                "backend-a.example",
                "backend-b.example"
        );

        return new FilteringAuthTokenInterceptor(accessTokenRepository, handledDomains);
    }


    @Provides
    @Singleton
    public ScreenshotCreator provideScreenshotCreator(MapViewProvider mapViewProvider) {
        // This receives the singleton MapViewProvider, which is the map view factory itself.
        return new MapViewScreenshotCreator(mapViewProvider);
    }

    @Provides
    @Singleton
    MapViewFactory providesMapViewFactory(MapboxMapViewFactory mapboxMapViewFactory) {
        // The Mapbox factory is bound as-is, with no wrapping.
        return mapboxMapViewFactory;
    }
}
