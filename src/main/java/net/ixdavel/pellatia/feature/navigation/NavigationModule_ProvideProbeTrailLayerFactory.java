/*
 * Supplies a LocationTrailLayer by delegating to NavigationModule.provideProbeTrailLayer, which
 * needs the navigation SDK, a location provider and a route-detach-state provider. The factory
 * holds the module and three Providers without resolving them. Each get() call resolves the three
 * dependencies in order, passes them to the static helper and gets back the layer. The helper
 * throws if the module returns null. Nothing is cached in this class, so every get() runs the
 * module method again.
 */
package net.ixdavel.pellatia.feature.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider;
import net.ixdavel.pellatia.feature.navigation.location.LocationTrailLayer;

public final class NavigationModule_ProvideProbeTrailLayerFactory implements Factory<LocationTrailLayer> {
  /**
   * Module whose provideProbeTrailLayer method builds the layer on each get() call.
   */
  private final NavigationModule module;

  /**
   * Providers are stored unresolved and are looked up only when get() runs, so building the
   * factory never touches the dependencies themselves.
   */
  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<LocationProvider> locationProvider;

  private final Provider<RouteDetachStateProvider> routeDetachStateProvider;

  public NavigationModule_ProvideProbeTrailLayerFactory(NavigationModule module,
      Provider<NavigationSdk> navigationSdkProvider, Provider<LocationProvider> locationProvider,
      Provider<RouteDetachStateProvider> routeDetachStateProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
    this.locationProvider = locationProvider;
    this.routeDetachStateProvider = routeDetachStateProvider;
  }

  @Override
  public LocationTrailLayer get() {
    // Java evaluates arguments left to right, so the SDK is resolved first, then location, then
    // detach state.
    return provideProbeTrailLayer(module, navigationSdkProvider.get(), locationProvider.get(), routeDetachStateProvider.get());
  }

  public static NavigationModule_ProvideProbeTrailLayerFactory create(NavigationModule module,
      Provider<NavigationSdk> navigationSdkProvider, Provider<LocationProvider> locationProvider,
      Provider<RouteDetachStateProvider> routeDetachStateProvider) {
    return new NavigationModule_ProvideProbeTrailLayerFactory(module, navigationSdkProvider, locationProvider, routeDetachStateProvider);
  }

  /**
   * Static entry point for callers that already hold resolved dependencies. It throws
   * NullPointerException if the module method returns null, instead of handing null on to
   * consumers.
   */
  public static LocationTrailLayer provideProbeTrailLayer(NavigationModule instance,
      NavigationSdk navigationSdk, LocationProvider locationProvider,
      RouteDetachStateProvider routeDetachStateProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideProbeTrailLayer(navigationSdk, locationProvider, routeDetachStateProvider));
  }
}
