/*
 * Wraps the module method that builds a MapLayerManager as an injectable Factory. Each get()
 * resolves the five dependency providers in declaration order and passes their values, with the
 * module, to the static provideMapLayerManager, which calls the module and rejects a null result.
 * The static create and provideMapLayerManager let wiring code either hold the factory or build
 * the manager directly from ready values.
 */
package net.ixdavel.pellatia.core.map.mapbox;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.map.layer.MapLayer;
import net.ixdavel.pellatia.core.map.layer.MapLayerManager;

public final class MapboxMapModule_ProvideMapLayerManagerFactory
    implements Factory<MapLayerManager> {
  /**
   * Not null-checked here, so a null module fails only when get() runs.
   */
  private final MapboxMapModule module;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<MapboxDelegate> mapboxMapDelegateProvider;

  /**
   * The whole layer list comes from one provider call and is passed on as returned, including an
   * empty list.
   */
  private final Provider<List<MapLayer>> mapLayersProvider;

  public MapboxMapModule_ProvideMapLayerManagerFactory(
      MapboxMapModule module,
      Provider<ContextProvider> contextProvider,
      Provider<Handler> handlerProvider,
      Provider<Executor> executorProvider,
      Provider<MapboxDelegate> mapboxMapDelegateProvider,
      Provider<List<MapLayer>> mapLayersProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.handlerProvider = handlerProvider;
    this.executorProvider = executorProvider;
    this.mapboxMapDelegateProvider = mapboxMapDelegateProvider;
    this.mapLayersProvider = mapLayersProvider;
  }

  @Override
  public MapLayerManager get() {
    // No result is cached. Each call resolves every provider and calls the module again, so any
    // sharing of one manager comes from scoping outside this class.
    return provideMapLayerManager(
        module,
        contextProvider.get(),
        handlerProvider.get(),
        executorProvider.get(),
        mapboxMapDelegateProvider.get(),
        mapLayersProvider.get());
  }

  public static MapboxMapModule_ProvideMapLayerManagerFactory create(
      MapboxMapModule module,
      Provider<ContextProvider> contextProvider,
      Provider<Handler> handlerProvider,
      Provider<Executor> executorProvider,
      Provider<MapboxDelegate> mapboxMapDelegateProvider,
      Provider<List<MapLayer>> mapLayersProvider) {
    return new MapboxMapModule_ProvideMapLayerManagerFactory(
        module,
        contextProvider,
        handlerProvider,
        executorProvider,
        mapboxMapDelegateProvider,
        mapLayersProvider);
  }

  public static MapLayerManager provideMapLayerManager(
      MapboxMapModule instance,
      ContextProvider contextProvider,
      Handler handler,
      Executor executor,
      MapboxDelegate mapboxMapDelegate,
      List<MapLayer> mapLayers) {
    // A null from the module becomes a NullPointerException, so get() never returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideMapLayerManager(
        contextProvider,
        handler,
        executor,
        mapboxMapDelegate,
        mapLayers));
  }
}
