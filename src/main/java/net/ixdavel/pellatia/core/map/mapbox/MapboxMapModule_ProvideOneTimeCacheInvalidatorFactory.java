/*
 * Turns the module's cache-invalidator method into a Factory. On every get() it takes an Android
 * Context from its provider and passes it, with the module, to the static
 * provideOneTimeCacheInvalidator.
 */
package net.ixdavel.pellatia.core.map.mapbox;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.map.cache.MapCacheInvalidator;

public final class MapboxMapModule_ProvideOneTimeCacheInvalidatorFactory
    implements Factory<MapCacheInvalidator> {
  private final MapboxMapModule module;

  private final Provider<Context> contextProvider;

  public MapboxMapModule_ProvideOneTimeCacheInvalidatorFactory(
      MapboxMapModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MapCacheInvalidator get() {
    // The Context is fetched when get() runs, not at construction, so its provider only needs to
    // be ready by then.
    return provideOneTimeCacheInvalidator(module, contextProvider.get());
  }

  public static MapboxMapModule_ProvideOneTimeCacheInvalidatorFactory create(
      MapboxMapModule module, Provider<Context> contextProvider) {
    return new MapboxMapModule_ProvideOneTimeCacheInvalidatorFactory(module, contextProvider);
  }

  public static MapCacheInvalidator provideOneTimeCacheInvalidator(
      MapboxMapModule instance, Context context) {
    // A null invalidator from the module is turned into a NullPointerException instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.provideOneTimeCacheInvalidator(context));
  }
}
