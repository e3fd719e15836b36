/*
 * Dagger factory that builds MapboxMapViewFactory from eight providers, one per constructor
 * argument. The providers are captured once, by the constructor or the static create method. Each
 * call to get() asks every provider for a value and passes the values to newInstance in
 * constructor order. newInstance sits in the same package, so it can reach the package-private
 * injected constructor, and it can also be called directly without providers.
 */
package net.ixdavel.pellatia.mapbox;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.location.persistence.LocationStorage;
import net.ixdavel.pellatia.map.infrastructure.camera.CameraController;
import net.ixdavel.pellatia.map.layer.MapLayerManager;
import net.ixdavel.pellatia.map.style.MapStyleUrlProvider;

import okhttp3.OkHttpClient;

public final class MapboxMapViewFactory_Factory implements Factory<MapboxMapViewFactory> {
  /**
   * Fields follow constructor-parameter order, and get() and newInstance rely on the same order.
   */
  private final Provider<Context> contextProvider;

  private final Provider<LocationStorage> locationStorageProvider;

  private final Provider<MapLayerManager> mapLayerManagerProvider;

  private final Provider<CameraController> cameraControllerProvider;

  private final Provider<MapboxListenerDelegate> mapboxMapSurfaceListenerDelegateProvider;

  private final Provider<MapStyleUrlProvider> mapStyleUrlProvider;

  private final Provider<AppThemeProvider> appThemeProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public MapboxMapViewFactory_Factory(
      Provider<Context> contextProvider,
      Provider<LocationStorage> locationStorageProvider,
      Provider<MapLayerManager> mapLayerManagerProvider,
      Provider<CameraController> cameraControllerProvider,
      Provider<MapboxListenerDelegate> mapboxMapSurfaceListenerDelegateProvider,
      Provider<MapStyleUrlProvider> mapStyleUrlProvider,
      Provider<AppThemeProvider> appThemeProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.contextProvider = contextProvider;
    this.locationStorageProvider = locationStorageProvider;
    this.mapLayerManagerProvider = mapLayerManagerProvider;
    this.cameraControllerProvider = cameraControllerProvider;
    this.mapboxMapSurfaceListenerDelegateProvider = mapboxMapSurfaceListenerDelegateProvider;
    this.mapStyleUrlProvider = mapStyleUrlProvider;
    this.appThemeProvider = appThemeProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  /**
   * Each call asks every provider again and constructs a new factory, whose constructor re-runs
   * Mapbox initialization and layer-listener registration. Whether the results share dependencies
   * depends on how the providers are scoped.
   */
  @Override
  public MapboxMapViewFactory get() {
    return newInstance(
        contextProvider.get(),
        locationStorageProvider.get(),
        mapLayerManagerProvider.get(),
        cameraControllerProvider.get(),
        mapboxMapSurfaceListenerDelegateProvider.get(),
        mapStyleUrlProvider.get(),
        appThemeProvider.get(),
        okHttpClientProvider.get());
  }

  /**
   * Equivalent to the constructor: the providers are stored but not called until get().
   */
  public static MapboxMapViewFactory_Factory create(
      Provider<Context> contextProvider,
      Provider<LocationStorage> locationStorageProvider,
      Provider<MapLayerManager> mapLayerManagerProvider,
      Provider<CameraController> cameraControllerProvider,
      Provider<MapboxListenerDelegate> mapboxMapSurfaceListenerDelegateProvider,
      Provider<MapStyleUrlProvider> mapStyleUrlProvider,
      Provider<AppThemeProvider> appThemeProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new MapboxMapViewFactory_Factory(
        contextProvider,
        locationStorageProvider,
        mapLayerManagerProvider,
        cameraControllerProvider,
        mapboxMapSurfaceListenerDelegateProvider,
        mapStyleUrlProvider,
        appThemeProvider,
        okHttpClientProvider);
  }

  /**
   * Arguments go straight to the constructor, so its casts apply here too; for example, the camera
   * controller must be a MapboxCameraController.
   */
  public static MapboxMapViewFactory newInstance(Context context, LocationStorage locationStorage,
      MapLayerManager mapLayerManager, CameraController cameraController,
      MapboxListenerDelegate mapboxMapSurfaceListenerDelegate,
      MapStyleUrlProvider mapStyleUrlProvider, AppThemeProvider appThemeProvider,
      OkHttpClient okHttpClient) {
    return new MapboxMapViewFactory(context, locationStorage, mapLayerManager, cameraController, mapboxMapSurfaceListenerDelegate, mapStyleUrlProvider, appThemeProvider, okHttpClient);
  }
}
