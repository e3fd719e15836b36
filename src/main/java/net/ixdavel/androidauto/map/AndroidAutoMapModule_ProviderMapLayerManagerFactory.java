/*
 * Supplies an AndroidAutoMapLayerManager for Dagger. get() resolves seven dependencies and hands
 * them, with the module, to AndroidAutoMapModule.providerMapLayerManager: an Executor, an Android
 * Handler, a MapboxV10Delegate, a MapLayersProvider, and the location, route and route preview
 * layers. The static create method only wraps the providers. The static providerMapLayerManager
 * lets code that already holds the instances call the module directly, with the same null check.
 * No result is stored, so every get() runs the module method again.
 */
package net.ixdavel.androidauto.map;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.ixdavel.androidauto.map.layer.AndroidAutoMapLayerManager;
import net.ixdavel.androidauto.map.layer.LocationLayer;
import net.ixdavel.androidauto.map.layer.MapLayersProvider;
import net.ixdavel.androidauto.map.layer.RouteLayer;
import net.ixdavel.androidauto.map.layer.RoutePreviewLayer;
import net.ixdavel.androidauto.map.surface.MapboxV10Delegate;

public final class AndroidAutoMapModule_ProviderMapLayerManagerFactory implements Factory<AndroidAutoMapLayerManager> {
  private final AndroidAutoMapModule module;

  private final Provider<Executor> executorProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<MapboxV10Delegate> mapboxSurfaceDelegateProvider;

  private final Provider<MapLayersProvider> mapLayersProvider;

  private final Provider<LocationLayer> locationLayerProvider;

  private final Provider<RouteLayer> routeLayerProvider;

  private final Provider<RoutePreviewLayer> previewLayerProvider;

  /**
   * The constructor only stores the references and queries no provider, so building this factory
   * creates none of the dependencies; they are first requested in get().
   */
  public AndroidAutoMapModule_ProviderMapLayerManagerFactory(AndroidAutoMapModule module,
      Provider<Executor> executorProvider, Provider<Handler> handlerProvider,
      Provider<MapboxV10Delegate> mapboxSurfaceDelegateProvider,
      Provider<MapLayersProvider> mapLayersProvider,
      Provider<LocationLayer> locationLayerProvider, Provider<RouteLayer> routeLayerProvider,
      Provider<RoutePreviewLayer> previewLayerProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
    this.handlerProvider = handlerProvider;
    this.mapboxSurfaceDelegateProvider = mapboxSurfaceDelegateProvider;
    this.mapLayersProvider = mapLayersProvider;
    this.locationLayerProvider = locationLayerProvider;
    this.routeLayerProvider = routeLayerProvider;
    this.previewLayerProvider = previewLayerProvider;
  }

  @Override
  public AndroidAutoMapLayerManager get() {
    // The arguments are evaluated left to right, so the executor and handler are obtained before
    // the surface delegate and the three layers. The argument order must match the parameter order
    // of providerMapLayerManager.
    return providerMapLayerManager(module, executorProvider.get(), handlerProvider.get(), mapboxSurfaceDelegateProvider.get(), mapLayersProvider.get(), locationLayerProvider.get(), routeLayerProvider.get(), previewLayerProvider.get());
  }

  public static AndroidAutoMapModule_ProviderMapLayerManagerFactory create(
      AndroidAutoMapModule module, Provider<Executor> executorProvider,
      Provider<Handler> handlerProvider,
      Provider<MapboxV10Delegate> mapboxSurfaceDelegateProvider,
      Provider<MapLayersProvider> mapLayersProvider,
      Provider<LocationLayer> locationLayerProvider, Provider<RouteLayer> routeLayerProvider,
      Provider<RoutePreviewLayer> previewLayerProvider) {
    return new AndroidAutoMapModule_ProviderMapLayerManagerFactory(module, executorProvider, handlerProvider, mapboxSurfaceDelegateProvider, mapLayersProvider, locationLayerProvider, routeLayerProvider, previewLayerProvider);
  }

  public static AndroidAutoMapLayerManager providerMapLayerManager(AndroidAutoMapModule instance,
      Executor executor, Handler handler, MapboxV10Delegate mapboxSurfaceDelegate,
      MapLayersProvider mapLayersProvider, LocationLayer locationLayer, RouteLayer routeLayer,
      RoutePreviewLayer previewLayer) {
    // The module result passes through checkNotNullFromProvides, which throws NullPointerException
    // instead of returning null. The seven inputs themselves are not null-checked here.
    return Preconditions.checkNotNullFromProvides(instance.providerMapLayerManager(executor, handler, mapboxSurfaceDelegate, mapLayersProvider, locationLayer, routeLayer, previewLayer));
  }
}
