/*
 * Exposes the module's no-argument MapStyleUrlProvider method as a Factory. get() delegates to the
 * static providesRetrofitMapStyleUrlProvider, which calls the module and fails with a
 * NullPointerException if the module returns null.
 */
package net.ixdavel.pellatia.core.map.mapbox;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.core.map.style.MapStyleUrlProvider;

public final class MapboxMapModule_ProvidesRetrofitMapStyleUrlProviderFactory
    implements Factory<MapStyleUrlProvider> {
  private final MapboxMapModule module;

  public MapboxMapModule_ProvidesRetrofitMapStyleUrlProviderFactory(MapboxMapModule module) {
    this.module = module;
  }

  @Override
  public MapStyleUrlProvider get() {
    // The module is called again on every get(), since no value is stored here.
    return providesRetrofitMapStyleUrlProvider(module);
  }

  public static MapboxMapModule_ProvidesRetrofitMapStyleUrlProviderFactory create(
      MapboxMapModule module) {
    return new MapboxMapModule_ProvidesRetrofitMapStyleUrlProviderFactory(module);
  }

  public static MapStyleUrlProvider providesRetrofitMapStyleUrlProvider(MapboxMapModule instance) {
    return Preconditions.checkNotNullFromProvides(
        instance.providesRetrofitMapStyleUrlProvider());
  }
}
