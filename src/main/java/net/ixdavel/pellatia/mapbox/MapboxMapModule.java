/*
 * Binds the map objects as singletons. One object serves as both MapViewFactory and
 * MapViewProvider. The camera controller, layer manager, delegates, cache handler and style
 * provider are bound alongside it, and a named OkHttpClient sends map requests through two
 * interceptors. Several bindings carry @Named qualifiers, so injection sites must use the same
 * names to receive these instances and not other bindings of the same type.
 */
package net.ixdavel.pellatia.mapbox;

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
import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.multiplatform.navigation.ui.camera.NavigationCameraHandler;
import net.ixdavel.multiplatform.navigation.ui.camera.heading.HeadingProvider;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.network.token.AccessTokenRepository;
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.map.cache.MapCacheHandler;
import net.ixdavel.pellatia.map.infrastructure.MapViewFactory;
import net.ixdavel.pellatia.map.infrastructure.MapViewProvider;
import net.ixdavel.pellatia.map.infrastructure.camera.CameraController;
import net.ixdavel.pellatia.map.infrastructure.screenshot.MapViewScreenshotCreator;
import net.ixdavel.pellatia.map.infrastructure.screenshot.ScreenshotCreator;
import net.ixdavel.pellatia.map.layer.MapLayer;
import net.ixdavel.pellatia.map.layer.MapLayerManager;
import net.ixdavel.pellatia.map.style.GmMapStyleProvider;
import net.ixdavel.pellatia.map.style.MapStyleUrlProvider;
import net.ixdavel.pellatia.mapbox.cache.AmbientMapCacheHandler;
import net.ixdavel.pellatia.mapbox.camera.MapboxCameraController;
import net.ixdavel.pellatia.mapbox.interceptor.CacheControlInterceptor;
import net.ixdavel.pellatia.mapbox.interceptor.FilteringAuthTokenInterceptor;
import net.ixdavel.pellatia.mapbox.layer.MapboxMapLayerManager;
import net.ixdavel.pellatia.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.mapbox.layer.layerFactory.SymbolLayerFactory;

import okhttp3.OkHttpClient;

@Module
public class MapboxMapModule {

    @Provides
    @Singleton
    MapViewProvider providesMapViewProvider(
            MapViewFactory mapViewFactory,
            HeadingProvider headingProvider
    ) {
        // The heading provider only learns about created map views when its concrete type
        // implements the listener interface. Any other implementation is left unhooked.
        if (headingProvider instanceof MapViewProvider.MapViewCreatedListener) {
            mapViewFactory.addMapViewCreatedListener((MapViewProvider.MapViewCreatedListener) headingProvider);
        }
        // The injected factory itself is returned, so MapViewProvider and MapViewFactory resolve
        // to the same object.
        return mapViewFactory;
    }

    @Provides
    @Named("MapLocationUpdateRate")
    @Singleton
    Duration providesMapLocationUpdateRate() {
        // Reachable only through the MapLocationUpdateRate qualifier; a plain Duration injection
        // does not receive this 500 ms value.
        return Duration.Companion.fromMilliseconds(500L);
    }

    @Provides
    @Singleton
    CameraController provideCameraController(ContextProvider contextProvider, LocationRepository navigationLocationRepository, NavigationCameraHandler navigationCameraHandler) {
        return new MapboxCameraController(contextProvider, navigationLocationRepository, navigationCameraHandler);
    }

    @Provides
    @Singleton
    MapboxListenerDelegate provideMapSurfaceListenerDelegate() {
        return new MapboxListenerDelegate();
    }

    @Provides
    @Singleton
    MapLayerManager provideMapLayerManager(
            ContextProvider contextProvider,
            Handler mainHandler,
            @Named("MapOperationExecutor") Executor mapOperationExecutor,
            MapboxDelegate mapboxDelegate,
            List<MapLayer> mapLayers
    ) {

        MapboxMapLayerManager manager = new MapboxMapLayerManager(contextProvider, mainHandler, mapOperationExecutor, mapboxDelegate);

        // Layers are added in the order of the injected list, so that list order is the order the
        // manager receives them in.
        for (MapLayer mapLayer : mapLayers) {
            manager.add(mapLayer);
        }

        return manager;
    }

    @Provides
    @Singleton
    MapboxDelegate provideMapboxMapDelegate() {
        // Every MapboxDelegate consumer, the layer manager above included, shares this one
        // instance.
        return new MapboxV9Delegate();
    }

    @Provides
    @Singleton
    LayerFactory provideSymbolLayerFactory(ContextProvider contextProvider, AppThemeProvider themeProvider) {
        return new SymbolLayerFactory(contextProvider, themeProvider);
    }

    @Provides
    @Singleton
    MapCacheHandler provideMapCacheHandler(Context context) {
        return new AmbientMapCacheHandler(context);
    }

    @Provides
    @Singleton
    MapStyleUrlProvider providesRetrofitMapStyleUrlProvider() {
        return new GmMapStyleProvider();
    }

    @Provides
    @Named("MapHttpClient")
    @Singleton
    OkHttpClient providesOkHttpClient(
            FilteringAuthTokenInterceptor authInterceptor
    ) {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        // OkHttp runs application interceptors in the order they were added, so the auth
        // interceptor sees each request before the cache-control interceptor does.
        okHttpClientBuilder.addInterceptor(authInterceptor);

        // The default cache lifetime is 7*24 hours, one week. The listed path fragments get their
        // own lifetimes of one week, 10 minutes and 15 minutes.
        okHttpClientBuilder.addInterceptor(new CacheControlInterceptor(Duration.Companion.fromHours(7*24L),
                Arrays.asList(
                        new CacheControlInterceptor.Config("data/", Duration.Companion.fromHours(7*24L)),
                        new CacheControlInterceptor.Config("tiles/traffic", Duration.Companion.fromMinutes(10L)),
                        new CacheControlInterceptor.Config("tiles/incidents", Duration.Companion.fromMinutes(15L))
        )));

        return okHttpClientBuilder.build();
    }

    @Provides
    @Singleton
    FilteringAuthTokenInterceptor providesAuthInterceptor(AccessTokenRepository tokenRepository) {
        // The host list comes from Arrays.asList, which returns a fixed-size list, so it cannot be
        // extended after it is handed to the interceptor.
        List<String> ixdavelUrls = Arrays.asList(
                "api-misc.example",
                "router.example"
        );
        return new FilteringAuthTokenInterceptor(tokenRepository, ixdavelUrls);
    }

    @Provides
    @Singleton
    public ScreenshotCreator provideScreenshotCreator(MapViewProvider mapViewProvider) {
        // Screenshots come from the shared MapViewProvider, which is the same object as the map
        // view factory.
        return new MapViewScreenshotCreator(mapViewProvider);
    }

    @Provides
    @Singleton
    MapViewFactory providesMapViewFactory(MapboxMapViewFactory mapboxMapViewFactory) {
        return mapboxMapViewFactory;
    }

}
