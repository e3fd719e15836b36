/*
 * Assembles a MapViewProvider from a MapViewFactory and a HeadingProvider. Both are resolved
 * through their providers on each get() and passed to the module's providesMapViewProvider via the
 * static method of the same name, which rejects a null result. No result is kept, so every get()
 * asks the module again.
 */
package net.ixdavel.pellatia.core.map.mapbox;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.ui.camera.heading.HeadingProvider;
import net.ixdavel.pellatia.core.map.infrastructure.MapViewFactory;
import net.ixdavel.pellatia.core.map.infrastructure.MapViewProvider;

public final class MapboxMapModule_ProvidesMapViewProviderFactory
    implements Factory<MapViewProvider> {
  private final MapboxMapModule module;

  private final Provider<MapViewFactory> mapViewFactoryProvider;

  /**
   * This field holds a Provider of HeadingProvider, not a HeadingProvider itself, and get() calls
   * it to obtain the value.
   */
  private final Provider<HeadingProvider> headingProvider;

  public MapboxMapModule_ProvidesMapViewProviderFactory(
      MapboxMapModule module,
      Provider<MapViewFactory> mapViewFactoryProvider,
      Provider<HeadingProvider> headingProvider) {
    this.module = module;
    this.mapViewFactoryProvider = mapViewFactoryProvider;
    this.headingProvider = headingProvider;
  }

  @Override
  public MapViewProvider get() {
    // The map-view factory is resolved before the heading provider because arguments evaluate left
    // to right.
    return providesMapViewProvider(module, mapViewFactoryProvider.get(), headingProvider.get());
  }

  public static MapboxMapModule_ProvidesMapViewProviderFactory create(
      MapboxMapModule module,
      Provider<MapViewFactory> mapViewFactoryProvider,
      Provider<HeadingProvider> headingProvider) {
    return new MapboxMapModule_ProvidesMapViewProviderFactory(
        module, mapViewFactoryProvider, headingProvider);
  }

  public static MapViewProvider providesMapViewProvider(
      MapboxMapModule instance, MapViewFactory mapViewFactory, HeadingProvider headingProvider) {
    // A null from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.providesMapViewProvider(mapViewFactory, headingProvider));
  }
}
