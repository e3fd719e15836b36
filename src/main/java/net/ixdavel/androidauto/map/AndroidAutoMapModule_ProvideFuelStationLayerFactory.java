/*
 * Supplies the FuelStationLayer by resolving five dependencies: the fuel station repository, a
 * layer factory, the app theme, the navigation SDK and the measurement unit source. The module
 * then turns them into the layer through AndroidAutoMapModule.provideFuelStationLayer. get does
 * the resolving and delegates to the static provideFuelStationLayer, which rejects a null result.
 * The factory keeps no state beyond the module and the providers, so every get call repeats the
 * whole path.
 */
package net.ixdavel.androidauto.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.measurement.MeasurementUnitProvider;
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.fuelstation.map.FuelStationLayer;
import net.ixdavel.pellatia.fuelstation.repository.FuelStationRepository;
import net.ixdavel.pellatia.mapbox.layer.layerFactory.LayerFactory;

public final class AndroidAutoMapModule_ProvideFuelStationLayerFactory implements Factory<FuelStationLayer> {
  private final AndroidAutoMapModule module;

  private final Provider<FuelStationRepository> fuelStationRepositoryProvider;

  /**
   * The map layer factory passed through to the module, distinct from this Dagger factory.
   */
  private final Provider<LayerFactory> layerFactoryProvider;

  private final Provider<AppThemeProvider> appThemeProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<MeasurementUnitProvider> measurementUnitProvider;

  /**
   * Fields are assigned in parameter order with no null checks; a null provider fails only when
   * get calls it.
   */
  public AndroidAutoMapModule_ProvideFuelStationLayerFactory(AndroidAutoMapModule module,
      Provider<FuelStationRepository> fuelStationRepositoryProvider,
      Provider<LayerFactory> layerFactoryProvider,
      Provider<AppThemeProvider> appThemeProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<MeasurementUnitProvider> measurementUnitProvider) {
    this.module = module;
    this.fuelStationRepositoryProvider = fuelStationRepositoryProvider;
    this.layerFactoryProvider = layerFactoryProvider;
    this.appThemeProvider = appThemeProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.measurementUnitProvider = measurementUnitProvider;
  }

  @Override
  public FuelStationLayer get() {
    // Evaluation is left to right: repository, layer factory, theme, SDK, then measurement units.
    // A throw from any provider skips the rest and the module call.
    return provideFuelStationLayer(module, fuelStationRepositoryProvider.get(), layerFactoryProvider.get(), appThemeProvider.get(), navigationSdkProvider.get(), measurementUnitProvider.get());
  }

  /**
   * Static entry point doing nothing beyond the constructor.
   */
  public static AndroidAutoMapModule_ProvideFuelStationLayerFactory create(
      AndroidAutoMapModule module,
      Provider<FuelStationRepository> fuelStationRepositoryProvider,
      Provider<LayerFactory> layerFactoryProvider,
      Provider<AppThemeProvider> appThemeProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<MeasurementUnitProvider> measurementUnitProvider) {
    return new AndroidAutoMapModule_ProvideFuelStationLayerFactory(module, fuelStationRepositoryProvider, layerFactoryProvider, appThemeProvider, navigationSdkProvider, measurementUnitProvider);
  }

  /**
   * Usable with ready-made dependencies; the arguments go to the module in the same order they
   * arrive.
   */
  public static FuelStationLayer provideFuelStationLayer(AndroidAutoMapModule instance,
      FuelStationRepository fuelStationRepository, LayerFactory layerFactory,
      AppThemeProvider appThemeProvider, NavigationSdk navigationSdk,
      MeasurementUnitProvider measurementUnitProvider) {
    // A null from the module becomes a NullPointerException here rather than a null layer.
    return Preconditions.checkNotNullFromProvides(instance.provideFuelStationLayer(fuelStationRepository, layerFactory, appThemeProvider, navigationSdk, measurementUnitProvider));
  }
}
