/*
 * Dagger factory that builds a TrafficEventLayer by passing a LayerFactory, a Gson and a
 * PellatiaConfig, all taken from providers, to TrafficEventModule.providesRemoteTrafficEventLayer.
 * get fetches all three and delegates to the static method, and the same static method can be
 * called directly with ready values.
 */
package net.ixdavel.pellatia.traffic.events;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.traffic.events.layer.TrafficEventLayer;

public final class TrafficEventModule_ProvidesRemoteTrafficEventLayerFactory implements Factory<TrafficEventLayer> {
  private final TrafficEventModule module;

  private final Provider<LayerFactory> layerFactoryProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<PellatiaConfig> pellatiaConfigProvider;

  public TrafficEventModule_ProvidesRemoteTrafficEventLayerFactory(TrafficEventModule module,
      Provider<LayerFactory> layerFactoryProvider, Provider<Gson> gsonProvider,
      Provider<PellatiaConfig> pellatiaConfigProvider) {
    this.module = module;
    this.layerFactoryProvider = layerFactoryProvider;
    this.gsonProvider = gsonProvider;
    this.pellatiaConfigProvider = pellatiaConfigProvider;
  }

  @Override
  public TrafficEventLayer get() {
    // Each call asks the providers again, so scoping decides whether the layer or its inputs are
    // reused.
    return providesRemoteTrafficEventLayer(module, layerFactoryProvider.get(), gsonProvider.get(), pellatiaConfigProvider.get());
  }

  public static TrafficEventModule_ProvidesRemoteTrafficEventLayerFactory create(
      TrafficEventModule module, Provider<LayerFactory> layerFactoryProvider,
      Provider<Gson> gsonProvider, Provider<PellatiaConfig> pellatiaConfigProvider) {
    return new TrafficEventModule_ProvidesRemoteTrafficEventLayerFactory(module, layerFactoryProvider, gsonProvider, pellatiaConfigProvider);
  }

  public static TrafficEventLayer providesRemoteTrafficEventLayer(TrafficEventModule instance,
      LayerFactory layerFactory, Gson gson, PellatiaConfig pellatiaConfig) {
    // A null from the module method fails here instead of reaching whoever asked for the layer.
    return Preconditions.checkNotNullFromProvides(instance.providesRemoteTrafficEventLayer(layerFactory, gson, pellatiaConfig));
  }
}
