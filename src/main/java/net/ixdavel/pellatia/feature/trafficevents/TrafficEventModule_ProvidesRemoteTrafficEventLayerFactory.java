package net.ixdavel.pellatia.feature.trafficevents;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.feature.trafficevents.layer.TrafficEventLayer;

/**
 * Dagger factory for the remote TrafficEventLayer binding. Its get() resolves four dependencies,
 * passes them with the module to the module's provider method, and rejects a null result. The
 * factory keeps no instance of its own. Any sharing across calls depends on how the component
 * wraps this factory.
 */
public final class TrafficEventModule_ProvidesRemoteTrafficEventLayerFactory implements Factory<TrafficEventLayer> {
  private final TrafficEventModule module;

  /**
   * The provider field shares its name with the AppThemeProvider type it yields, so it reads
   * differently from the other fields named with a Provider suffix.
   */
  private final Provider<AppThemeProvider> appThemeProvider;

  private final Provider<LayerFactory> layerFactoryProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<PellatiaConfig> pellatiaConfigProvider;

  public TrafficEventModule_ProvidesRemoteTrafficEventLayerFactory(TrafficEventModule module,
      Provider<AppThemeProvider> appThemeProvider, Provider<LayerFactory> layerFactoryProvider,
      Provider<Gson> gsonProvider, Provider<PellatiaConfig> pellatiaConfigProvider) {
    this.module = module;
    this.appThemeProvider = appThemeProvider;
    this.layerFactoryProvider = layerFactoryProvider;
    this.gsonProvider = gsonProvider;
    this.pellatiaConfigProvider = pellatiaConfigProvider;
  }

  /**
   * Resolves the dependencies in argument order on every call, so a call to get() both fetches
   * fresh dependencies and calls the module again.
   */
  @Override
  public TrafficEventLayer get() {
    return providesRemoteTrafficEventLayer(module, appThemeProvider.get(), layerFactoryProvider.get(), gsonProvider.get(), pellatiaConfigProvider.get());
  }

  public static TrafficEventModule_ProvidesRemoteTrafficEventLayerFactory create(
      TrafficEventModule module, Provider<AppThemeProvider> appThemeProvider,
      Provider<LayerFactory> layerFactoryProvider, Provider<Gson> gsonProvider,
      Provider<PellatiaConfig> pellatiaConfigProvider) {
    return new TrafficEventModule_ProvidesRemoteTrafficEventLayerFactory(module, appThemeProvider, layerFactoryProvider, gsonProvider, pellatiaConfigProvider);
  }

  /**
   * The component can call this static form directly with values it already holds.
   * checkNotNullFromProvides throws a NullPointerException if the module method returns null, and
   * otherwise returns the layer unchanged.
   */
  public static TrafficEventLayer providesRemoteTrafficEventLayer(
      TrafficEventModule instance, AppThemeProvider appThemeProvider, LayerFactory layerFactory,
      Gson gson, PellatiaConfig pellatiaConfig) {
    return Preconditions.checkNotNullFromProvides(instance.providesRemoteTrafficEventLayer(appThemeProvider, layerFactory, gson, pellatiaConfig));
  }
}
