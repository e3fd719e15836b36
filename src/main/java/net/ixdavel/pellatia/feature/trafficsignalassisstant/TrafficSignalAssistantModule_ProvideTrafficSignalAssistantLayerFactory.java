/*
 * Dagger factory for the traffic signal assistant map layer. Each get() resolves four
 * dependencies, in this order: the TrafficSignalAssistantComponent, the LayerFactory, the
 * NavigationSdk and the RouteDetachStateProvider. It then passes them with the module to
 * provideTrafficSignalAssistantLayer and rejects a null result. The navigation SDK and route
 * detach state are also inputs of the component binding, so whether the layer and its component
 * share those instances depends on how the component scopes them.
 */
package net.ixdavel.pellatia.feature.trafficsignalassisstant;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider;
import net.ixdavel.multiplatform.trafficsignals.TrafficSignalAssistantComponent;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.feature.trafficsignalassisstant.map.TrafficSignalAssistantLayer;

public final class TrafficSignalAssistantModule_ProvideTrafficSignalAssistantLayerFactory implements Factory<TrafficSignalAssistantLayer> {
  private final TrafficSignalAssistantModule module;

  /**
   * Resolved first in get(), so building the layer may also build the component and its own
   * dependencies.
   */
  private final Provider<TrafficSignalAssistantComponent> trafficSignalAssistantComponentProvider;

  private final Provider<LayerFactory> layerFactoryProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<RouteDetachStateProvider> routeDetachStateProvider;

  public TrafficSignalAssistantModule_ProvideTrafficSignalAssistantLayerFactory(
      TrafficSignalAssistantModule module,
      Provider<TrafficSignalAssistantComponent> trafficSignalAssistantComponentProvider,
      Provider<LayerFactory> layerFactoryProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<RouteDetachStateProvider> routeDetachStateProvider) {
    this.module = module;
    this.trafficSignalAssistantComponentProvider = trafficSignalAssistantComponentProvider;
    this.layerFactoryProvider = layerFactoryProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.routeDetachStateProvider = routeDetachStateProvider;
  }

  /**
   * A new call to the module is made on every get(). No layer is kept between calls in this class.
   */
  @Override
  public TrafficSignalAssistantLayer get() {
    return provideTrafficSignalAssistantLayer(module, trafficSignalAssistantComponentProvider.get(), layerFactoryProvider.get(), navigationSdkProvider.get(), routeDetachStateProvider.get());
  }

  /**
   * Stores the providers and does not call any of them.
   */
  public static TrafficSignalAssistantModule_ProvideTrafficSignalAssistantLayerFactory create(
      TrafficSignalAssistantModule module,
      Provider<TrafficSignalAssistantComponent> trafficSignalAssistantComponentProvider,
      Provider<LayerFactory> layerFactoryProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<RouteDetachStateProvider> routeDetachStateProvider) {
    return new TrafficSignalAssistantModule_ProvideTrafficSignalAssistantLayerFactory(module, trafficSignalAssistantComponentProvider, layerFactoryProvider, navigationSdkProvider, routeDetachStateProvider);
  }

  /**
   * Static form that lets the component pass values it already holds. A null return from the
   * module method becomes a NullPointerException from checkNotNullFromProvides.
   */
  public static TrafficSignalAssistantLayer provideTrafficSignalAssistantLayer(
      TrafficSignalAssistantModule instance,
      TrafficSignalAssistantComponent trafficSignalAssistantComponent,
      LayerFactory layerFactory, NavigationSdk navigationSdk,
      RouteDetachStateProvider routeDetachStateProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideTrafficSignalAssistantLayer(trafficSignalAssistantComponent, layerFactory, navigationSdk, routeDetachStateProvider));
  }
}
