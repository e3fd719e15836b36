/*
 * Builds the DestinationParkingAreaMapLayer through MapActivityModule.provideParkingLocation,
 * feeding it the theme provider, layer factory and NavigationSdk. Those three are resolved from
 * their Provider fields on every get(), and the module method is called once per get(). No result
 * is kept between calls. A null from the module raises an exception.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.navigation.parking.DestinationParkingAreaMapLayer;

/**
 * The produced type is the parking-area map layer, although the method it delegates to is named
 * provideParkingLocation.
 */
public final class MapActivityModule_ProvideParkingLocationFactory implements Factory<DestinationParkingAreaMapLayer> {
  private final MapActivityModule module;

  private final Provider<AppThemeProvider> appThemeProvider;

  private final Provider<LayerFactory> layerFactoryProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public MapActivityModule_ProvideParkingLocationFactory(MapActivityModule module,
      Provider<AppThemeProvider> appThemeProvider, Provider<LayerFactory> layerFactoryProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.appThemeProvider = appThemeProvider;
    this.layerFactoryProvider = layerFactoryProvider;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  /**
   * Resolves appThemeProvider, then layerFactoryProvider, then navigationSdkProvider, in argument
   * order, and hands them to the static method below.
   */
  @Override
  public DestinationParkingAreaMapLayer get() {
    return provideParkingLocation(module, appThemeProvider.get(), layerFactoryProvider.get(), navigationSdkProvider.get());
  }

  public static MapActivityModule_ProvideParkingLocationFactory create(MapActivityModule module,
      Provider<AppThemeProvider> appThemeProvider, Provider<LayerFactory> layerFactoryProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new MapActivityModule_ProvideParkingLocationFactory(module, appThemeProvider, layerFactoryProvider, navigationSdkProvider);
  }

  /**
   * Usable directly with resolved instances; the module's provideParkingLocation receives them in
   * the same order.
   */
  public static DestinationParkingAreaMapLayer provideParkingLocation(MapActivityModule module,
      AppThemeProvider appThemeProvider, LayerFactory layerFactory,
      NavigationSdk navigationSdk) {
    // A null layer from the module is rejected here with a NullPointerException rather than
    // reaching injection sites.
    return Preconditions.checkNotNullFromProvides(module.provideParkingLocation(appThemeProvider, layerFactory, navigationSdk));
  }
}
