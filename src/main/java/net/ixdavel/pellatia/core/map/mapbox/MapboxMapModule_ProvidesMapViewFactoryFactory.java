/*
 * Produces a MapViewFactory from a MapboxMapViewFactory. get() resolves the concrete factory and
 * passes it to the module's providesMapViewFactory, whose non-null result is returned as the
 * MapViewFactory type.
 */
package net.ixdavel.pellatia.core.map.mapbox;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.map.infrastructure.MapViewFactory;

public final class MapboxMapModule_ProvidesMapViewFactoryFactory implements Factory<MapViewFactory> {
  private final MapboxMapModule module;

  /**
   * Only the concrete factory is injected here, while callers receive the MapViewFactory type and
   * so do not depend on the concrete class.
   */
  private final Provider<MapboxMapViewFactory> mapboxMapViewFactoryProvider;

  public MapboxMapModule_ProvidesMapViewFactoryFactory(
      MapboxMapModule module, Provider<MapboxMapViewFactory> mapboxMapViewFactoryProvider) {
    this.module = module;
    this.mapboxMapViewFactoryProvider = mapboxMapViewFactoryProvider;
  }

  @Override
  public MapViewFactory get() {
    return providesMapViewFactory(module, mapboxMapViewFactoryProvider.get());
  }

  public static MapboxMapModule_ProvidesMapViewFactoryFactory create(
      MapboxMapModule module, Provider<MapboxMapViewFactory> mapboxMapViewFactoryProvider) {
    return new MapboxMapModule_ProvidesMapViewFactoryFactory(
        module, mapboxMapViewFactoryProvider);
  }

  public static MapViewFactory providesMapViewFactory(
      MapboxMapModule instance, MapboxMapViewFactory mapboxMapViewFactory) {
    // Throws NullPointerException if the module gives back null.
    return Preconditions.checkNotNullFromProvides(
        instance.providesMapViewFactory(mapboxMapViewFactory));
  }
}
