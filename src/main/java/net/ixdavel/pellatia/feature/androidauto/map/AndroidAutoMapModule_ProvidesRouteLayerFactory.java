/*
 * Supplies a MapboxRouteLayer through AndroidAutoMapModule.providesRouteLayer from a route feature
 * creator provider, a location provider, the navigation SDK and the route detach state. get()
 * resolves all four from their providers on every call. It then passes them to the static
 * providesRouteLayer, which delegates to the module and rejects a null result. The creator
 * provider comes first and the navigation SDK third, unlike the maneuver and turn-arrow factories,
 * so positional calls to create or providesRouteLayer must follow this order.
 */
package net.ixdavel.pellatia.feature.androidauto.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider;
import net.ixdavel.pellatia.feature.navigation.map.route.MapboxRouteLayer;
import net.ixdavel.pellatia.feature.navigation.map.route.RouteFeatureCreatorProvider;

public final class AndroidAutoMapModule_ProvidesRouteLayerFactory implements Factory<MapboxRouteLayer> {
  private final AndroidAutoMapModule module;

  private final Provider<RouteFeatureCreatorProvider> routeFeatureCreatorProvider;

  private final Provider<LocationProvider> locationProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  /**
   * This field is named detachStateProvider but is passed to the module as the
   * routeDetachStateProvider argument. It has the same type as in the maneuver and turn-arrow
   * factories.
   */
  private final Provider<RouteDetachStateProvider> detachStateProvider;

  public AndroidAutoMapModule_ProvidesRouteLayerFactory(AndroidAutoMapModule module,
      Provider<RouteFeatureCreatorProvider> routeFeatureCreatorProvider,
      Provider<LocationProvider> locationProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<RouteDetachStateProvider> detachStateProvider) {
    this.module = module;
    this.routeFeatureCreatorProvider = routeFeatureCreatorProvider;
    this.locationProvider = locationProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.detachStateProvider = detachStateProvider;
  }

  @Override
  public MapboxRouteLayer get() {
    return providesRouteLayer(module, routeFeatureCreatorProvider.get(), locationProvider.get(), navigationSdkProvider.get(), detachStateProvider.get());
  }

  public static AndroidAutoMapModule_ProvidesRouteLayerFactory create(AndroidAutoMapModule module,
      Provider<RouteFeatureCreatorProvider> routeFeatureCreatorProvider,
      Provider<LocationProvider> locationProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<RouteDetachStateProvider> detachStateProvider) {
    // create only forwards to the constructor; both take the providers in the same order as the
    // fields.
    return new AndroidAutoMapModule_ProvidesRouteLayerFactory(module, routeFeatureCreatorProvider, locationProvider, navigationSdkProvider, detachStateProvider);
  }

  public static MapboxRouteLayer providesRouteLayer(AndroidAutoMapModule module,
      RouteFeatureCreatorProvider routeFeatureCreatorProvider, LocationProvider locationProvider,
      NavigationSdk navigationSdk, RouteDetachStateProvider routeDetachStateProvider) {
    // A null route layer from the module surfaces here as NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.providesRouteLayer(routeFeatureCreatorProvider, locationProvider, navigationSdk, routeDetachStateProvider));
  }
}
