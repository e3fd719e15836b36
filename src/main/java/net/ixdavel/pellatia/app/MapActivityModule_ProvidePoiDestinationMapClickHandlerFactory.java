/*
 * Produces a PoiDestinationMapClickHandler from a MapViewProvider and a PreviewHandler, each
 * resolved from its Provider when get() is called. The module's
 * providePoiDestinationMapClickHandler does the construction. This class adds no caching, so every
 * get() asks the module again. A null result is rejected with an exception.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.map.infrastructure.MapViewProvider;
import net.ixdavel.pellatia.feature.navigation.preview.PreviewHandler;
import net.ixdavel.pellatia.navigation.destination.PoiDestinationMapClickHandler;

public final class MapActivityModule_ProvidePoiDestinationMapClickHandlerFactory implements Factory<PoiDestinationMapClickHandler> {
  private final MapActivityModule module;

  private final Provider<MapViewProvider> mapViewProvider;

  private final Provider<PreviewHandler> previewHandlerProvider;

  public MapActivityModule_ProvidePoiDestinationMapClickHandlerFactory(MapActivityModule module,
      Provider<MapViewProvider> mapViewProvider,
      Provider<PreviewHandler> previewHandlerProvider) {
    this.module = module;
    this.mapViewProvider = mapViewProvider;
    this.previewHandlerProvider = previewHandlerProvider;
  }

  /**
   * mapViewProvider is resolved before previewHandlerProvider; both are fetched on every call, not
   * once at construction.
   */
  @Override
  public PoiDestinationMapClickHandler get() {
    return providePoiDestinationMapClickHandler(module, mapViewProvider.get(), previewHandlerProvider.get());
  }

  public static MapActivityModule_ProvidePoiDestinationMapClickHandlerFactory create(
      MapActivityModule module, Provider<MapViewProvider> mapViewProvider,
      Provider<PreviewHandler> previewHandlerProvider) {
    return new MapActivityModule_ProvidePoiDestinationMapClickHandlerFactory(module, mapViewProvider, previewHandlerProvider);
  }

  /**
   * Takes resolved instances, so it can be called without Provider wrappers. get() relies on it
   * for the actual build.
   */
  public static PoiDestinationMapClickHandler providePoiDestinationMapClickHandler(
      MapActivityModule module, MapViewProvider mapViewProvider,
      PreviewHandler previewHandler) {
    // Throws NullPointerException when the module yields null; otherwise it passes the handler
    // through.
    return Preconditions.checkNotNullFromProvides(module.providePoiDestinationMapClickHandler(mapViewProvider, previewHandler));
  }
}
