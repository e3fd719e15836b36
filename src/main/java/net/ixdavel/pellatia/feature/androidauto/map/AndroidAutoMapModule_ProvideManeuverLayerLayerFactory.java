/*
 * Supplies a ManeuverLayer by resolving four dependencies from their providers and passing them to
 * AndroidAutoMapModule.provideManeuverLayerLayer. get() pulls a value from each provider on every
 * call and routes it through the static provideManeuverLayerLayer. That static method is shared by
 * both paths, so callers that already hold the dependencies get the same null check. Nothing is
 * cached here, and each get() invokes the module method again.
 */
package net.ixdavel.pellatia.feature.androidauto.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.feature.navigation.maneuver.ManeuverLayer;

public final class AndroidAutoMapModule_ProvideManeuverLayerLayerFactory implements Factory<ManeuverLayer> {
  /**
   * The module whose provideManeuverLayerLayer builds the layer; it is held for the factory's
   * lifetime and reused by every get().
   */
  private final AndroidAutoMapModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<LocationProvider> locationProvider;

  private final Provider<RouteDetachStateProvider> routeDetachStateProvider;

  private final Provider<LayerFactory> layerFactoryProvider;

  public AndroidAutoMapModule_ProvideManeuverLayerLayerFactory(AndroidAutoMapModule module,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<LocationProvider> locationProvider,
      Provider<RouteDetachStateProvider> routeDetachStateProvider,
      Provider<LayerFactory> layerFactoryProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
    this.locationProvider = locationProvider;
    this.routeDetachStateProvider = routeDetachStateProvider;
    this.layerFactoryProvider = layerFactoryProvider;
  }

  @Override
  public ManeuverLayer get() {
    // Java evaluates arguments left to right, so the providers are queried as navigation SDK,
    // location, detach state, then layer factory. If one throws, the later providers and the
    // module are not reached.
    return provideManeuverLayerLayer(module, navigationSdkProvider.get(), locationProvider.get(), routeDetachStateProvider.get(), layerFactoryProvider.get());
  }

  public static AndroidAutoMapModule_ProvideManeuverLayerLayerFactory create(
      AndroidAutoMapModule module, Provider<NavigationSdk> navigationSdkProvider,
      Provider<LocationProvider> locationProvider,
      Provider<RouteDetachStateProvider> routeDetachStateProvider,
      Provider<LayerFactory> layerFactoryProvider) {
    return new AndroidAutoMapModule_ProvideManeuverLayerLayerFactory(module, navigationSdkProvider, locationProvider, routeDetachStateProvider, layerFactoryProvider);
  }

  public static ManeuverLayer provideManeuverLayerLayer(AndroidAutoMapModule module,
      NavigationSdk navigationSdk, LocationProvider locationProvider,
      RouteDetachStateProvider routeDetachStateProvider, LayerFactory layerFactory) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so a null
    // layer never reaches the caller.
    return Preconditions.checkNotNullFromProvides(module.provideManeuverLayerLayer(navigationSdk, locationProvider, routeDetachStateProvider, layerFactory));
  }
}
