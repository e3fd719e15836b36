/*
 * Builds a TurnArrowLayer for Dagger. get() pulls a NavigationSdk, a LocationProvider and a
 * RouteDetachStateProvider from their providers and passes them to
 * AndroidAutoMapModule.provideTurnArrowLayer. The factory holds only the module and the three
 * providers and stores no result, so every get() asks the module again.
 */
package net.ixdavel.androidauto.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider;
import net.ixdavel.pellatia.navigation.maneuver.TurnArrowLayer;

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
    // Java evaluates the arguments left to right, so the providers are queried in the order shown
    // on every call, before the module method runs.
    return provideTurnArrowLayer(module, navigationSdkProvider.get(), locationProvider.get(), routeDetachStateProvider.get());
  }

  public static AndroidAutoMapModule_ProvideTurnArrowLayerFactory create(AndroidAutoMapModule module,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<LocationProvider> locationProvider,
      Provider<RouteDetachStateProvider> routeDetachStateProvider) {
    return new AndroidAutoMapModule_ProvideTurnArrowLayerFactory(module, navigationSdkProvider, locationProvider, routeDetachStateProvider);
  }

  public static TurnArrowLayer provideTurnArrowLayer(AndroidAutoMapModule instance,
      NavigationSdk navigationSdk, LocationProvider locationProvider,
      RouteDetachStateProvider detachStateProvider) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a caller
    // of get() never receives null from this path. The three inputs are not checked here and reach
    // the module as they are.
    return Preconditions.checkNotNullFromProvides(instance.provideTurnArrowLayer(navigationSdk, locationProvider, detachStateProvider));
  }
}
