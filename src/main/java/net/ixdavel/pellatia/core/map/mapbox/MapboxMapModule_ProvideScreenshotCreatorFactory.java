/*
 * Supplies a ScreenshotCreator by resolving a MapViewProvider on each get(). It passes that value
 * to the module method through the static provideScreenshotCreator, which fails on a null result.
 */
package net.ixdavel.pellatia.core.map.mapbox;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.map.infrastructure.MapViewProvider;
import net.ixdavel.pellatia.core.map.infrastructure.screenshot.ScreenshotCreator;

public final class MapboxMapModule_ProvideScreenshotCreatorFactory
    implements Factory<ScreenshotCreator> {
  private final MapboxMapModule module;

  /**
   * Held as a Provider rather than a value, so the map-view provider is not resolved until a
   * screenshot creator is requested.
   */
  private final Provider<MapViewProvider> mapViewProvider;

  public MapboxMapModule_ProvideScreenshotCreatorFactory(
      MapboxMapModule module, Provider<MapViewProvider> mapViewProvider) {
    this.module = module;
    this.mapViewProvider = mapViewProvider;
  }

  @Override
  public ScreenshotCreator get() {
    // Each call builds through the module again, and this class keeps no instance.
    return provideScreenshotCreator(module, mapViewProvider.get());
  }

  public static MapboxMapModule_ProvideScreenshotCreatorFactory create(
      MapboxMapModule module, Provider<MapViewProvider> mapViewProvider) {
    return new MapboxMapModule_ProvideScreenshotCreatorFactory(module, mapViewProvider);
  }

  public static ScreenshotCreator provideScreenshotCreator(
      MapboxMapModule instance, MapViewProvider mapViewProvider) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideScreenshotCreator(mapViewProvider));
  }
}
