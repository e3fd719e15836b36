/*
 * Turns a RouteFeatureCreatorProvider into a RouteFeatureFactory by calling
 * MapModule.INSTANCE.provideRouteFeatureFactory. The creator provider has the output type of
 * MapModule_ProvideRouteFeatureCreatorProviderFactory, so a get() here can chain through that
 * factory down to a Context.
 */
package net.ixdavel.pellatia.core.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.pellatia.core.map.route.RouteFeatureCreatorProvider;
import net.ixdavel.pellatia.core.map.route.RouteFeatureFactory;

public final class MapModule_ProvideRouteFeatureFactoryFactory implements Factory<RouteFeatureFactory> {
  private final Provider<RouteFeatureCreatorProvider> routeFeatureCreatorProvider;

  public MapModule_ProvideRouteFeatureFactoryFactory(
      Provider<RouteFeatureCreatorProvider> routeFeatureCreatorProvider) {
    this.routeFeatureCreatorProvider = routeFeatureCreatorProvider;
  }

  @Override
  public RouteFeatureFactory get() {
    // Resolves the creator provider on each call and hands it to the static method.
    return provideRouteFeatureFactory(routeFeatureCreatorProvider.get());
  }

  public static MapModule_ProvideRouteFeatureFactoryFactory create(
      Provider<RouteFeatureCreatorProvider> routeFeatureCreatorProvider) {
    return new MapModule_ProvideRouteFeatureFactoryFactory(routeFeatureCreatorProvider);
  }

  public static RouteFeatureFactory provideRouteFeatureFactory(
      RouteFeatureCreatorProvider routeFeatureCreatorProvider) {
    // A null factory from the module triggers a NullPointerException.
    return Preconditions.checkNotNullFromProvides(MapModule.INSTANCE.provideRouteFeatureFactory(routeFeatureCreatorProvider));
  }
}
