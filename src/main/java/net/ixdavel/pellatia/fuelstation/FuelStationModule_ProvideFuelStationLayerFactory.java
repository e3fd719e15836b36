/*
 * Dagger factory for the fuel-station map layer. It keeps the module and six providers. On each
 * get() it resolves, in this order, the repository, layer factory, theme provider, dialog display
 * handler, navigation SDK and measurement unit provider, then hands them to FuelStationModule. The
 * static provide method can also be called directly with ready instances and, like get(), refuses
 * a null layer from the module.
 */
package net.ixdavel.pellatia.fuelstation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.measurement.MeasurementUnitProvider;
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.fuelstation.dialog.FuelStationDialogDisplayHandler;
import net.ixdavel.pellatia.fuelstation.map.FuelStationLayer;
import net.ixdavel.pellatia.fuelstation.repository.FuelStationRepository;

public final class FuelStationModule_ProvideFuelStationLayerFactory implements Factory<FuelStationLayer> {
  private final FuelStationModule module;

  private final Provider<FuelStationRepository> fuelStationRepositoryProvider;

  private final Provider<LayerFactory> layerFactoryProvider;

  private final Provider<AppThemeProvider> appThemeProvider;

  /**
   * Only a Provider is kept, so the dialog handler is not obtained until get() runs.
   */
  private final Provider<FuelStationDialogDisplayHandler> fuelStationDialogDisplayHandlerProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<MeasurementUnitProvider> measurementUnitProvider;

  /**
   * The constructor only stores references and calls none of the providers, so no dependency is
   * created before get().
   */
  public FuelStationModule_ProvideFuelStationLayerFactory(FuelStationModule module,
      Provider<FuelStationRepository> fuelStationRepositoryProvider,
      Provider<LayerFactory> layerFactoryProvider,
      Provider<AppThemeProvider> appThemeProvider,
      Provider<FuelStationDialogDisplayHandler> fuelStationDialogDisplayHandlerProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<MeasurementUnitProvider> measurementUnitProvider) {
    this.module = module;
    this.fuelStationRepositoryProvider = fuelStationRepositoryProvider;
    this.layerFactoryProvider = layerFactoryProvider;
    this.appThemeProvider = appThemeProvider;
    this.fuelStationDialogDisplayHandlerProvider = fuelStationDialogDisplayHandlerProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.measurementUnitProvider = measurementUnitProvider;
  }

  @Override
  public FuelStationLayer get() {
    // Each call resolves all six providers anew and calls the module again. The argument order
    // must match the module method's parameter order, from the repository first to the measurement
    // unit provider last.
    return provideFuelStationLayer(module, fuelStationRepositoryProvider.get(), layerFactoryProvider.get(), appThemeProvider.get(), fuelStationDialogDisplayHandlerProvider.get(), navigationSdkProvider.get(), measurementUnitProvider.get());
  }

  /**
   * Static creation entry taking provider instances; it only stores them and resolves nothing
   * until get().
   */
  public static FuelStationModule_ProvideFuelStationLayerFactory create(FuelStationModule module,
      Provider<FuelStationRepository> fuelStationRepositoryProvider,
      Provider<LayerFactory> layerFactoryProvider, Provider<AppThemeProvider> appThemeProvider,
      Provider<FuelStationDialogDisplayHandler> fuelStationDialogDisplayHandlerProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<MeasurementUnitProvider> measurementUnitProvider) {
    return new FuelStationModule_ProvideFuelStationLayerFactory(module, fuelStationRepositoryProvider, layerFactoryProvider, appThemeProvider, fuelStationDialogDisplayHandlerProvider, navigationSdkProvider, measurementUnitProvider);
  }

  public static FuelStationLayer provideFuelStationLayer(FuelStationModule instance,
      FuelStationRepository repository, LayerFactory layerFactory,
      AppThemeProvider appThemeProvider,
      FuelStationDialogDisplayHandler fuelStationDialogDisplayHandler,
      NavigationSdk navigationSdk, MeasurementUnitProvider measurementUnitProvider) {
    // A null return from the module method becomes a NullPointerException here rather than being
    // passed on to the caller.
    return Preconditions.<FuelStationLayer>checkNotNullFromProvides(instance.provideFuelStationLayer(repository, layerFactory, appThemeProvider, fuelStationDialogDisplayHandler, navigationSdk, measurementUnitProvider));
  }
}
