/*
 * Supplies the ManeuverLayer through the module method provideManeuverLayerLayer, using the
 * navigation SDK, a location provider, the route detach state and a layer factory. The constructor
 * or create stores one Provider for each of these. get resolves all four and delegates to the
 * static helper, which rejects a null result. No layer is kept between calls, so each get goes
 * back to the providers and the module.
 */
package net.ixdavel.androidauto.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider;
import net.ixdavel.pellatia.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.navigation.maneuver.ManeuverLayer;

public final class AndroidAutoMapModule_ProvideManeuverLayerLayerFactory implements Factory<ManeuverLayer> {
  private final AndroidAutoMapModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  /**
   * Holds a Provider of LocationProvider; get resolves it once per call and passes the result as
   * the module's locationProvider argument.
   */
  private final Provider<LocationProvider> locationProvider;

  private final Provider<RouteDetachStateProvider> routeDetachStateProvider;

  /**
   * The map layer factory handed to the module, not this Dagger factory.
   */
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
    // Arguments are resolved left to right: SDK, location, detach state, layer factory. A throw
    // from any of them stops the module call.
    return provideManeuverLayerLayer(module, navigationSdkProvider.get(), locationProvider.get(), routeDetachStateProvider.get(), layerFactoryProvider.get());
  }

  /**
   * Static equivalent of the constructor.
   */
  public static AndroidAutoMapModule_ProvideManeuverLayerLayerFactory create(
      AndroidAutoMapModule module, Provider<NavigationSdk> navigationSdkProvider,
      Provider<LocationProvider> locationProvider,
      Provider<RouteDetachStateProvider> routeDetachStateProvider,
      Provider<LayerFactory> layerFactoryProvider) {
    return new AndroidAutoMapModule_ProvideManeuverLayerLayerFactory(module, navigationSdkProvider, locationProvider, routeDetachStateProvider, layerFactoryProvider);
  }

  public static ManeuverLayer provideManeuverLayerLayer(AndroidAutoMapModule instance,
      NavigationSdk navigationSdk, LocationProvider locationProvider,
      RouteDetachStateProvider routeDetachStateProvider, LayerFactory layerFactory) {
    // Throws a NullPointerException if the module returns null instead of a layer.
    return Preconditions.checkNotNullFromProvides(instance.provideManeuverLayerLayer(navigationSdk, locationProvider, routeDetachStateProvider, layerFactory));
  }
}
