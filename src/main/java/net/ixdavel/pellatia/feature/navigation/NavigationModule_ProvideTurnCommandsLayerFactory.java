/*
 * Supplies a ManeuverLayer built by NavigationModule.provideTurnCommandsLayer from the navigation
 * SDK, a location provider, a route-detach-state provider and a LayerFactory. The factory stores
 * the module and four Providers. get() resolves all four in field order and hands them to the
 * static helper. The helper throws NullPointerException if the module yields null. Consumers
 * receive the ManeuverLayer type, not a type named after turn commands.
 */
package net.ixdavel.pellatia.feature.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.feature.navigation.maneuver.ManeuverLayer;

public final class NavigationModule_ProvideTurnCommandsLayerFactory implements Factory<ManeuverLayer> {
  private final NavigationModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<LocationProvider> locationProvider;

  private final Provider<RouteDetachStateProvider> routeDetachStateProvider;

  /**
   * Unlike the turn arrow and probe trail factories, this one also needs a LayerFactory, which is
   * passed last to the module method.
   */
  private final Provider<LayerFactory> layerFactoryProvider;

  public NavigationModule_ProvideTurnCommandsLayerFactory(NavigationModule module,
      Provider<NavigationSdk> navigationSdkProvider, Provider<LocationProvider> locationProvider,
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
    // Four lookups happen per call, with the SDK first and the LayerFactory last. An exception
    // from any Provider aborts the call before the module method runs.
    return provideTurnCommandsLayer(module, navigationSdkProvider.get(), locationProvider.get(), routeDetachStateProvider.get(), layerFactoryProvider.get());
  }

  /**
   * Static equivalent of the constructor. It stores the Providers without resolving them.
   */
  public static NavigationModule_ProvideTurnCommandsLayerFactory create(NavigationModule module,
      Provider<NavigationSdk> navigationSdkProvider, Provider<LocationProvider> locationProvider,
      Provider<RouteDetachStateProvider> routeDetachStateProvider,
      Provider<LayerFactory> layerFactoryProvider) {
    return new NavigationModule_ProvideTurnCommandsLayerFactory(module, navigationSdkProvider, locationProvider, routeDetachStateProvider, layerFactoryProvider);
  }

  /**
   * The argument order must match the module method's parameter order: SDK, location, detach
   * state, then layer factory.
   */
  public static ManeuverLayer provideTurnCommandsLayer(NavigationModule instance,
      NavigationSdk navigationSdk, LocationProvider locationProvider,
      RouteDetachStateProvider routeDetachStateProvider, LayerFactory layerFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideTurnCommandsLayer(navigationSdk, locationProvider, routeDetachStateProvider, layerFactory));
  }
}
