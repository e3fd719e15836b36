/*
 * Assembles the MapboxRouteLayer from a RouteFeatureCreatorProvider, the LocationProvider, the
 * NavigationSdk and a RouteDetachStateProvider by calling
 * BaseMapActivityModule.providesRouteLayer. get() resolves all four Providers on each call and
 * passes them to the static providesRouteLayer, which rejects a null result. The same static
 * method can be used with dependencies that are already resolved, and it gives the same null
 * check.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider;
import net.ixdavel.pellatia.feature.navigation.map.route.MapboxRouteLayer;
import net.ixdavel.pellatia.feature.navigation.map.route.RouteFeatureCreatorProvider;

public final class BaseMapActivityModule_ProvidesRouteLayerFactory implements Factory<MapboxRouteLayer> {
  private final BaseMapActivityModule module;

  /**
   * Supplies the object the module uses to create route features. Like the other three providers,
   * it is resolved fresh each time get() runs.
   */
  private final Provider<RouteFeatureCreatorProvider> routeFeatureCreatorProvider;

  private final Provider<LocationProvider> locationProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<RouteDetachStateProvider> detachStateProvider;

  public BaseMapActivityModule_ProvidesRouteLayerFactory(BaseMapActivityModule module,
      Provider<RouteFeatureCreatorProvider> routeFeatureCreatorProvider,
      Provider<LocationProvider> locationProvider, Provider<NavigationSdk> navigationSdkProvider,
      Provider<RouteDetachStateProvider> detachStateProvider) {
    this.module = module;
    this.routeFeatureCreatorProvider = routeFeatureCreatorProvider;
    this.locationProvider = locationProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.detachStateProvider = detachStateProvider;
  }

  @Override
  public MapboxRouteLayer get() {
    // Arguments are evaluated left to right: route feature creator provider, location provider,
    // navigation SDK, then detach state provider. An exception from one leaves the later providers
    // unresolved, and no layer is built.
    return providesRouteLayer(module, routeFeatureCreatorProvider.get(), locationProvider.get(), navigationSdkProvider.get(), detachStateProvider.get());
  }

  public static BaseMapActivityModule_ProvidesRouteLayerFactory create(BaseMapActivityModule module,
      Provider<RouteFeatureCreatorProvider> routeFeatureCreatorProvider,
      Provider<LocationProvider> locationProvider, Provider<NavigationSdk> navigationSdkProvider,
      Provider<RouteDetachStateProvider> detachStateProvider) {
    // Only stores the four providers; none are called until get().
    return new BaseMapActivityModule_ProvidesRouteLayerFactory(module, routeFeatureCreatorProvider, locationProvider, navigationSdkProvider, detachStateProvider);
  }

  public static MapboxRouteLayer providesRouteLayer(BaseMapActivityModule instance,
      RouteFeatureCreatorProvider routeFeatureCreatorProvider, LocationProvider locationProvider,
      NavigationSdk navigationSdk, RouteDetachStateProvider detachStateProvider) {
    // NullPointerException is thrown here if the module yields null, so injection sites never see
    // a null layer.
    return Preconditions.checkNotNullFromProvides(instance.providesRouteLayer(routeFeatureCreatorProvider, locationProvider, navigationSdk, detachStateProvider));
  }
}
