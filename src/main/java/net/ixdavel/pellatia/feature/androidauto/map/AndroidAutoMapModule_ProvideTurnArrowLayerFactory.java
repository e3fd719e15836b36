/*
 * Supplies a TurnArrowLayer by resolving the navigation SDK, location provider and route detach
 * state and passing them to AndroidAutoMapModule.provideTurnArrowLayer. These are the maneuver
 * layer factory's dependencies without the LayerFactory. Each get() fetches fresh dependencies and
 * calls the module again. The static provideTurnArrowLayer holds the delegation and the null
 * check, so direct callers get the same guarantee.
 */
package net.ixdavel.pellatia.feature.androidauto.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider;
import net.ixdavel.pellatia.feature.navigation.maneuver.TurnArrowLayer;

public final class AndroidAutoMapModule_ProvideTurnArrowLayerFactory implements Factory<TurnArrowLayer> {
  private final AndroidAutoMapModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<LocationProvider> locationProvider;

  private final Provider<RouteDetachStateProvider> routeDetachStateProvider;

  public AndroidAutoMapModule_ProvideTurnArrowLayerFactory(AndroidAutoMapModule module,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<LocationProvider> locationProvider,
      Provider<RouteDetachStateProvider> routeDetachStateProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
    this.locationProvider = locationProvider;
    this.routeDetachStateProvider = routeDetachStateProvider;
  }

  @Override
  public TurnArrowLayer get() {
    // Providers are queried left to right. An exception from any of them stops the call before the
    // module method runs.
    return provideTurnArrowLayer(module, navigationSdkProvider.get(), locationProvider.get(), routeDetachStateProvider.get());
  }

  public static AndroidAutoMapModule_ProvideTurnArrowLayerFactory create(AndroidAutoMapModule module,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<LocationProvider> locationProvider,
      Provider<RouteDetachStateProvider> routeDetachStateProvider) {
    return new AndroidAutoMapModule_ProvideTurnArrowLayerFactory(module, navigationSdkProvider, locationProvider, routeDetachStateProvider);
  }

  public static TurnArrowLayer provideTurnArrowLayer(AndroidAutoMapModule module,
      NavigationSdk navigationSdk, LocationProvider locationProvider,
      RouteDetachStateProvider routeDetachStateProvider) {
    // A null layer from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideTurnArrowLayer(navigationSdk, locationProvider, routeDetachStateProvider));
  }
}
