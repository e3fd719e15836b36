/*
 * Provides LocationTrailLayer values, which provideProbeTrailLayer builds from a navigation SDK, a
 * location provider and a route-detach state provider. The three providers are held unresolved
 * until get(). get() resolves them and routes them through the static provideProbeTrailLayer,
 * which calls the module and refuses null. Each get() call repeats the whole resolution and module
 * call, because this class stores no result.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider;
import net.ixdavel.pellatia.navigation.map.trail.LocationTrailLayer;

public final class BaseMapActivityModule_ProvideProbeTrailLayerFactory implements Factory<LocationTrailLayer> {
  private final BaseMapActivityModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<LocationProvider> locationProvider;

  private final Provider<RouteDetachStateProvider> routeDetachStateProvider;

  public BaseMapActivityModule_ProvideProbeTrailLayerFactory(BaseMapActivityModule module,
      Provider<NavigationSdk> navigationSdkProvider, Provider<LocationProvider> locationProvider,
      Provider<RouteDetachStateProvider> routeDetachStateProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
    this.locationProvider = locationProvider;
    this.routeDetachStateProvider = routeDetachStateProvider;
  }

  @Override
  public LocationTrailLayer get() {
    // The type produced is LocationTrailLayer, while the module method and this factory are named
    // for a probe trail; both names refer to the same binding here. The providers are resolved
    // left to right before the module is called.
    return provideProbeTrailLayer(module, navigationSdkProvider.get(), locationProvider.get(), routeDetachStateProvider.get());
  }

  public static BaseMapActivityModule_ProvideProbeTrailLayerFactory create(
      BaseMapActivityModule module, Provider<NavigationSdk> navigationSdkProvider,
      Provider<LocationProvider> locationProvider,
      Provider<RouteDetachStateProvider> routeDetachStateProvider) {
    return new BaseMapActivityModule_ProvideProbeTrailLayerFactory(module, navigationSdkProvider, locationProvider, routeDetachStateProvider);
  }

  /**
   * Static path that takes resolved values directly. A null returned by the module raises a
   * NullPointerException, so callers can rely on a non-null layer.
   */
  public static LocationTrailLayer provideProbeTrailLayer(BaseMapActivityModule instance,
      NavigationSdk navigationSdk, LocationProvider locationProvider,
      RouteDetachStateProvider routeDetachStateProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideProbeTrailLayer(navigationSdk, locationProvider, routeDetachStateProvider));
  }
}
