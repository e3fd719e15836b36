/*
 * Supplies the location-trail map layer from the navigation SDK, a location provider and a
 * route-detach state provider via the module's provideLocationTrailLayer method. The constructor
 * or create captures these providers. get resolves all three on every call and passes them through
 * the static helper, which throws a NullPointerException instead of returning a null layer.
 */
package net.ixdavel.pellatia.feature.androidauto.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider;
import net.ixdavel.pellatia.feature.navigation.location.LocationTrailLayer;

public final class AndroidAutoMapModule_ProvideLocationTrailLayerFactory implements Factory<LocationTrailLayer> {
  private final AndroidAutoMapModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  /**
   * Named locationProvider without a Provider suffix, though it holds a javax.inject Provider
   * whose value is the LocationProvider handed to the module.
   */
  private final Provider<LocationProvider> locationProvider;

  /**
   * Follows the same pattern: a provider yielding a RouteDetachStateProvider object, fetched anew
   * on each get call.
   */
  private final Provider<RouteDetachStateProvider> routeDetachStateProvider;

  public AndroidAutoMapModule_ProvideLocationTrailLayerFactory(AndroidAutoMapModule module,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<LocationProvider> locationProvider,
      Provider<RouteDetachStateProvider> routeDetachStateProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
    this.locationProvider = locationProvider;
    this.routeDetachStateProvider = routeDetachStateProvider;
  }

  @Override
  public LocationTrailLayer get() {
    // Resolution order is SDK, then location provider, then route-detach state provider; if one
    // throws, the rest are skipped and no layer is returned.
    return provideLocationTrailLayer(module, navigationSdkProvider.get(), locationProvider.get(), routeDetachStateProvider.get());
  }

  public static AndroidAutoMapModule_ProvideLocationTrailLayerFactory create(
      AndroidAutoMapModule module, Provider<NavigationSdk> navigationSdkProvider,
      Provider<LocationProvider> locationProvider,
      Provider<RouteDetachStateProvider> routeDetachStateProvider) {
    return new AndroidAutoMapModule_ProvideLocationTrailLayerFactory(module, navigationSdkProvider, locationProvider, routeDetachStateProvider);
  }

  public static LocationTrailLayer provideLocationTrailLayer(AndroidAutoMapModule instance,
      NavigationSdk navigationSdk, LocationProvider locationProvider,
      RouteDetachStateProvider routeDetachStateProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocationTrailLayer(navigationSdk, locationProvider, routeDetachStateProvider));
  }
}
