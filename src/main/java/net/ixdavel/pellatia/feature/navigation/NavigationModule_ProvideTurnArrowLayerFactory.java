/*
 * Supplies a TurnArrowLayer through NavigationModule.provideTurnArrowLayer, which takes the
 * navigation SDK, a location provider and a route-detach-state provider. The three dependencies
 * stay as Providers until get(). get() resolves them in declaration order and calls the static
 * helper. That helper turns a null layer into a NullPointerException. The dependency list matches
 * the probe trail layer factory, and only the module method differs.
 */
package net.ixdavel.pellatia.feature.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider;
import net.ixdavel.pellatia.feature.navigation.maneuver.TurnArrowLayer;

public final class NavigationModule_ProvideTurnArrowLayerFactory implements Factory<TurnArrowLayer> {
  private final NavigationModule module;

  /**
   * Unresolved handles. Holding Providers rather than values lets the factory be built before
   * those bindings are ready.
   */
  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<LocationProvider> locationProvider;

  private final Provider<RouteDetachStateProvider> routeDetachStateProvider;

  public NavigationModule_ProvideTurnArrowLayerFactory(NavigationModule module,
      Provider<NavigationSdk> navigationSdkProvider, Provider<LocationProvider> locationProvider,
      Provider<RouteDetachStateProvider> routeDetachStateProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
    this.locationProvider = locationProvider;
    this.routeDetachStateProvider = routeDetachStateProvider;
  }

  @Override
  public TurnArrowLayer get() {
    // Resolution order is SDK, then location, then detach state, because Java evaluates call
    // arguments left to right. Each get() calls the module method afresh.
    return provideTurnArrowLayer(module, navigationSdkProvider.get(), locationProvider.get(), routeDetachStateProvider.get());
  }

  public static NavigationModule_ProvideTurnArrowLayerFactory create(NavigationModule module,
      Provider<NavigationSdk> navigationSdkProvider, Provider<LocationProvider> locationProvider,
      Provider<RouteDetachStateProvider> routeDetachStateProvider) {
    return new NavigationModule_ProvideTurnArrowLayerFactory(module, navigationSdkProvider, locationProvider, routeDetachStateProvider);
  }

  /**
   * Static path for callers holding resolved dependencies. It passes them straight to the module
   * and checks only the return value, not the arguments.
   */
  public static TurnArrowLayer provideTurnArrowLayer(NavigationModule instance,
      NavigationSdk navigationSdk, LocationProvider locationProvider,
      RouteDetachStateProvider routeDetachStateProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideTurnArrowLayer(navigationSdk, locationProvider, routeDetachStateProvider));
  }
}
