/*
 * Exposes the module's no-argument delegate method as a Factory whose get() forwards to the static
 * provideMapboxMapDelegate.
 */
package net.ixdavel.pellatia.core.map.mapbox;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapboxMapModule_ProvideMapboxMapDelegateFactory
    implements Factory<MapboxDelegate> {
  private final MapboxMapModule module;

  public MapboxMapModule_ProvideMapboxMapDelegateFactory(MapboxMapModule module) {
    this.module = module;
  }

  @Override
  public MapboxDelegate get() {
    return provideMapboxMapDelegate(module);
  }

  public static MapboxMapModule_ProvideMapboxMapDelegateFactory create(MapboxMapModule module) {
    return new MapboxMapModule_ProvideMapboxMapDelegateFactory(module);
  }

  public static MapboxDelegate provideMapboxMapDelegate(MapboxMapModule instance) {
    // A null returned by the module surfaces here as a NullPointerException instead of being
    // passed on.
    return Preconditions.checkNotNullFromProvides(instance.provideMapboxMapDelegate());
  }
}
