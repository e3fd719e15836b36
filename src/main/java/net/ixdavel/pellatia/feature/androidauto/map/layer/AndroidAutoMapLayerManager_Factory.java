/*
 * Builds AndroidAutoMapLayerManager objects for dependency injection. The four providers are
 * stored at construction, and each get() call resolves them and passes the results to newInstance,
 * which calls the constructor directly. create is a static alternative to the constructor, and
 * newInstance can be used on its own when the dependencies are already at hand.
 */
package net.ixdavel.pellatia.feature.androidauto.map.layer;

import android.os.Handler;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer;
import net.ixdavel.pellatia.feature.androidauto.map.MapboxV10Delegate;

public final class AndroidAutoMapLayerManager_Factory implements Factory<AndroidAutoMapLayerManager> {
  private final Provider<Executor> executorProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<MapboxV10Delegate> mapboxMapDelegateProvider;

  /**
   * Supplies the whole layer array in one call, and that array reaches the manager exactly as the
   * provider returned it.
   */
  private final Provider<MapboxLayer[]> mapLayersProvider;

  public AndroidAutoMapLayerManager_Factory(Provider<Executor> executorProvider,
      Provider<Handler> handlerProvider, Provider<MapboxV10Delegate> mapboxMapDelegateProvider,
      Provider<MapboxLayer[]> mapLayersProvider) {
    this.executorProvider = executorProvider;
    this.handlerProvider = handlerProvider;
    this.mapboxMapDelegateProvider = mapboxMapDelegateProvider;
    this.mapLayersProvider = mapLayersProvider;
  }

  @Override
  public AndroidAutoMapLayerManager get() {
    // Each call builds a new manager, resolving the providers left to right, so if one throws, the
    // later ones are not asked.
    return newInstance(executorProvider.get(), handlerProvider.get(), mapboxMapDelegateProvider.get(), mapLayersProvider.get());
  }

  public static AndroidAutoMapLayerManager_Factory create(Provider<Executor> executorProvider,
      Provider<Handler> handlerProvider, Provider<MapboxV10Delegate> mapboxMapDelegateProvider,
      Provider<MapboxLayer[]> mapLayersProvider) {
    return new AndroidAutoMapLayerManager_Factory(executorProvider, handlerProvider, mapboxMapDelegateProvider, mapLayersProvider);
  }

  public static AndroidAutoMapLayerManager newInstance(Executor executor, Handler handler,
      MapboxV10Delegate mapboxMapDelegate, MapboxLayer[] mapLayers) {
    return new AndroidAutoMapLayerManager(executor, handler, mapboxMapDelegate, mapLayers);
  }
}
