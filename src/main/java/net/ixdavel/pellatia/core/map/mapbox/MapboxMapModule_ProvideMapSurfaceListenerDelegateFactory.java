/*
 * Wraps the module's no-argument listener-delegate method as a Factory. Both get() and the static
 * provideMapSurfaceListenerDelegate call the module and reject a null result.
 */
package net.ixdavel.pellatia.core.map.mapbox;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapboxMapModule_ProvideMapSurfaceListenerDelegateFactory
    implements Factory<MapboxListenerDelegate> {
  private final MapboxMapModule module;

  public MapboxMapModule_ProvideMapSurfaceListenerDelegateFactory(MapboxMapModule module) {
    this.module = module;
  }

  @Override
  public MapboxListenerDelegate get() {
    // Nothing is stored between calls, so each get() calls the module method again.
    return provideMapSurfaceListenerDelegate(module);
  }

  public static MapboxMapModule_ProvideMapSurfaceListenerDelegateFactory create(
      MapboxMapModule module) {
    return new MapboxMapModule_ProvideMapSurfaceListenerDelegateFactory(module);
  }

  public static MapboxListenerDelegate provideMapSurfaceListenerDelegate(MapboxMapModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMapSurfaceListenerDelegate());
  }
}
