/*
 * Supplies a TrafficEventLayer through AndroidAutoMapModule.providesRemoteTrafficEventLayer, and
 * it is the only one of these factories that also needs a Gson instance. On every call, get()
 * resolves the Android Auto theme provider, LayerFactory, Gson and PellatiaConfig from their
 * providers, in that order. It then passes them to the static providesRemoteTrafficEventLayer.
 * That method delegates to the module and turns a null result into a NullPointerException.
 */
package net.ixdavel.pellatia.feature.androidauto.map;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.feature.androidauto.ui.theme.AndroidAutoAppThemeProvider;
import net.ixdavel.pellatia.feature.trafficevents.layer.TrafficEventLayer;

public final class AndroidAutoMapModule_ProvidesRemoteTrafficEventLayerFactory implements Factory<TrafficEventLayer> {
  private final AndroidAutoMapModule module;

  private final Provider<AndroidAutoAppThemeProvider> appThemeProvider;

  private final Provider<LayerFactory> layerFactoryProvider;

  /**
   * The Gson instance is passed to the module as is; this factory neither configures nor inspects
   * it.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<PellatiaConfig> pellatiaConfigProvider;

  public AndroidAutoMapModule_ProvidesRemoteTrafficEventLayerFactory(AndroidAutoMapModule module,
      Provider<AndroidAutoAppThemeProvider> appThemeProvider,
      Provider<LayerFactory> layerFactoryProvider, Provider<Gson> gsonProvider,
      Provider<PellatiaConfig> pellatiaConfigProvider) {
    this.module = module;
    this.appThemeProvider = appThemeProvider;
    this.layerFactoryProvider = layerFactoryProvider;
    this.gsonProvider = gsonProvider;
    this.pellatiaConfigProvider = pellatiaConfigProvider;
  }

  @Override
  public TrafficEventLayer get() {
    // Four providers are queried per call. An exception from any one of them prevents the later
    // ones and the module from running.
    return providesRemoteTrafficEventLayer(module, appThemeProvider.get(), layerFactoryProvider.get(), gsonProvider.get(), pellatiaConfigProvider.get());
  }

  public static AndroidAutoMapModule_ProvidesRemoteTrafficEventLayerFactory create(
      AndroidAutoMapModule module, Provider<AndroidAutoAppThemeProvider> appThemeProvider,
      Provider<LayerFactory> layerFactoryProvider, Provider<Gson> gsonProvider,
      Provider<PellatiaConfig> pellatiaConfigProvider) {
    return new AndroidAutoMapModule_ProvidesRemoteTrafficEventLayerFactory(module, appThemeProvider, layerFactoryProvider, gsonProvider, pellatiaConfigProvider);
  }

  public static TrafficEventLayer providesRemoteTrafficEventLayer(AndroidAutoMapModule module,
      AndroidAutoAppThemeProvider appThemeProvider, LayerFactory layerFactory, Gson gson,
      PellatiaConfig pellatiaConfig) {
    // Returns the module's layer unchanged once it is known to be non-null.
    return Preconditions.checkNotNullFromProvides(module.providesRemoteTrafficEventLayer(appThemeProvider, layerFactory, gson, pellatiaConfig));
  }
}
