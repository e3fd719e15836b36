/*
 * Supplies ParkingSpotMapLayer values built by MapActivityModule.provideParkingSpotMapLayer from a
 * LayerFactory and an AppThemeProvider. Providers are held unresolved until get(), which resolves
 * both in that order and passes them through the static method that rejects a null module result.
 * Nothing is cached, so each call rebuilds from fresh inputs.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.parking.ParkingSpotMapLayer;

public final class MapActivityModule_ProvideParkingSpotMapLayerFactory implements Factory<ParkingSpotMapLayer> {
  private final MapActivityModule module;

  private final Provider<LayerFactory> layerFactoryProvider;

  private final Provider<AppThemeProvider> appThemeProvider;

  public MapActivityModule_ProvideParkingSpotMapLayerFactory(MapActivityModule module,
      Provider<LayerFactory> layerFactoryProvider, Provider<AppThemeProvider> appThemeProvider) {
    this.module = module;
    this.layerFactoryProvider = layerFactoryProvider;
    this.appThemeProvider = appThemeProvider;
  }

  @Override
  public ParkingSpotMapLayer get() {
    // The layer factory is resolved before the theme provider; if either provider throws, no layer
    // is created.
    return provideParkingSpotMapLayer(module, layerFactoryProvider.get(), appThemeProvider.get());
  }

  public static MapActivityModule_ProvideParkingSpotMapLayerFactory create(
      MapActivityModule module, Provider<LayerFactory> layerFactoryProvider,
      Provider<AppThemeProvider> appThemeProvider) {
    return new MapActivityModule_ProvideParkingSpotMapLayerFactory(module, layerFactoryProvider, appThemeProvider);
  }

  /**
   * Static shortcut for callers that already hold both values. A null result from the module
   * raises a NullPointerException.
   */
  public static ParkingSpotMapLayer provideParkingSpotMapLayer(MapActivityModule instance,
      LayerFactory layerFactory, AppThemeProvider appThemeProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideParkingSpotMapLayer(layerFactory, appThemeProvider));
  }
}
