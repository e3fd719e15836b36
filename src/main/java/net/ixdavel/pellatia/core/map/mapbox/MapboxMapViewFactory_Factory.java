/*
 * Creates MapboxMapViewFactory instances for the dependency injection framework. It keeps one
 * Provider for each constructor argument, in the same order as the constructor. get() takes a
 * fresh value from every provider and passes it to newInstance, so each get() call builds a new
 * factory, and with it a fresh constructor run that initializes the map library and invalidates
 * the cache. create wraps a set of providers, and newInstance builds a factory directly from plain
 * values.
 */
package net.ixdavel.pellatia.core.map.mapbox;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.location.LocationDataSource;
import net.ixdavel.pellatia.core.map.cache.MapCacheInvalidator;
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler;
import net.ixdavel.pellatia.core.map.layer.MapLayerManager;
import net.ixdavel.pellatia.core.map.style.MapStyleUrlProvider;

import okhttp3.OkHttpClient;

public final class MapboxMapViewFactory_Factory implements Factory<MapboxMapViewFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<LocationDataSource> locationDataSourceProvider;

  private final Provider<MapLayerManager> mapLayerManagerProvider;

  private final Provider<CameraHandler> cameraHandlerProvider;

  private final Provider<MapboxListenerDelegate> mapboxMapSurfaceListenerDelegateProvider;

  /**
   * Provides the MapStyleUrlProvider; unlike the other fields, its name does not end in Provider,
   * but it follows the same pattern.
   */
  private final Provider<MapStyleUrlProvider> mapStyleUrlProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<MapCacheInvalidator> mapCacheInvalidatorProvider;

  public MapboxMapViewFactory_Factory(Provider<Context> contextProvider,
      Provider<LocationDataSource> locationDataSourceProvider,
      Provider<MapLayerManager> mapLayerManagerProvider,
      Provider<CameraHandler> cameraHandlerProvider,
      Provider<MapboxListenerDelegate> mapboxMapSurfaceListenerDelegateProvider,
      Provider<MapStyleUrlProvider> mapStyleUrlProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<MapCacheInvalidator> mapCacheInvalidatorProvider) {
    this.contextProvider = contextProvider;
    this.locationDataSourceProvider = locationDataSourceProvider;
    this.mapLayerManagerProvider = mapLayerManagerProvider;
    this.cameraHandlerProvider = cameraHandlerProvider;
    this.mapboxMapSurfaceListenerDelegateProvider = mapboxMapSurfaceListenerDelegateProvider;
    this.mapStyleUrlProvider = mapStyleUrlProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.mapCacheInvalidatorProvider = mapCacheInvalidatorProvider;
  }

  @Override
  public MapboxMapViewFactory get() {
    // The providers are called in constructor order, so any side effects inside them happen in
    // that order as well.
    return newInstance(contextProvider.get(), locationDataSourceProvider.get(), mapLayerManagerProvider.get(), cameraHandlerProvider.get(), mapboxMapSurfaceListenerDelegateProvider.get(), mapStyleUrlProvider.get(), okHttpClientProvider.get(), mapCacheInvalidatorProvider.get());
  }

  public static MapboxMapViewFactory_Factory create(Provider<Context> contextProvider,
      Provider<LocationDataSource> locationDataSourceProvider,
      Provider<MapLayerManager> mapLayerManagerProvider,
      Provider<CameraHandler> cameraHandlerProvider,
      Provider<MapboxListenerDelegate> mapboxMapSurfaceListenerDelegateProvider,
      Provider<MapStyleUrlProvider> mapStyleUrlProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<MapCacheInvalidator> mapCacheInvalidatorProvider) {
    return new MapboxMapViewFactory_Factory(contextProvider, locationDataSourceProvider, mapLayerManagerProvider, cameraHandlerProvider, mapboxMapSurfaceListenerDelegateProvider, mapStyleUrlProvider, okHttpClientProvider, mapCacheInvalidatorProvider);
  }

  public static MapboxMapViewFactory newInstance(Context context,
      LocationDataSource locationDataSource, MapLayerManager mapLayerManager,
      CameraHandler cameraHandler, MapboxListenerDelegate mapboxMapSurfaceListenerDelegate,
      MapStyleUrlProvider mapStyleUrlProvider, OkHttpClient okHttpClient,
      MapCacheInvalidator mapCacheInvalidator) {
    // The constructor is package-private, so this method lets code in this package create the
    // factory from ready-made values without going through providers.
    return new MapboxMapViewFactory(context, locationDataSource, mapLayerManager, cameraHandler, mapboxMapSurfaceListenerDelegate, mapStyleUrlProvider, okHttpClient, mapCacheInvalidator);
  }
}
