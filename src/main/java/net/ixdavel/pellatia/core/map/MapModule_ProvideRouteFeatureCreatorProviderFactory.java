/*
 * Creates the RouteFeatureCreatorProvider from an Android Context through
 * MapModule.INSTANCE.provideRouteFeatureCreatorProvider. Its output type is the input that the
 * RouteFeatureFactory factory in this package pulls from its provider.
 */
package net.ixdavel.pellatia.core.map;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.pellatia.core.map.route.RouteFeatureCreatorProvider;

public final class MapModule_ProvideRouteFeatureCreatorProviderFactory implements Factory<RouteFeatureCreatorProvider> {
  private final Provider<Context> contextProvider;

  public MapModule_ProvideRouteFeatureCreatorProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RouteFeatureCreatorProvider get() {
    // The Context is looked up again on each call.
    return provideRouteFeatureCreatorProvider(contextProvider.get());
  }

  public static MapModule_ProvideRouteFeatureCreatorProviderFactory create(
      Provider<Context> contextProvider) {
    return new MapModule_ProvideRouteFeatureCreatorProviderFactory(contextProvider);
  }

  public static RouteFeatureCreatorProvider provideRouteFeatureCreatorProvider(Context context) {
    // A null from the module ends in a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(MapModule.INSTANCE.provideRouteFeatureCreatorProvider(context));
  }
}
