/*
 * Supplies the fuel-station map layer from five dependencies: a fuel-station repository, a layer
 * factory, the app theme provider, the navigation SDK and a measurement-unit provider. The
 * constructor or create captures their providers together with the module. Each get call resolves
 * all five in that order and passes them to the module's provideFuelStationLayer method through
 * the static helper, which throws instead of returning null.
 */
package net.ixdavel.pellatia.feature.androidauto.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.measurement.MeasurementUnitProvider;
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.fuelstation.map.FuelStationLayer;
import net.ixdavel.pellatia.fuelstation.repository.FuelStationRepository;

public final class AndroidAutoMapModule_ProvideFuelStationLayerFactory implements Factory<FuelStationLayer> {
  private final AndroidAutoMapModule module;

  private final Provider<FuelStationRepository> fuelStationRepositoryProvider;

  private final Provider<LayerFactory> layerFactoryProvider;

  /**
   * get obtains the AppThemeProvider object itself from this field, not a theme value; it is the
   * general AppThemeProvider type, not the Android Auto one the destination factory asks for.
   */
  private final Provider<AppThemeProvider> appThemeProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  /**
   * Like the theme field, this provider's value is itself a provider-style object, the
   * MeasurementUnitProvider handed on to the module.
   */
  private final Provider<MeasurementUnitProvider> measurementUnitProvider;

  public AndroidAutoMapModule_ProvideFuelStationLayerFactory(AndroidAutoMapModule module,
      Provider<FuelStationRepository> fuelStationRepositoryProvider,
      Provider<LayerFactory> layerFactoryProvider, Provider<AppThemeProvider> appThemeProvider,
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
    // Arguments are evaluated left to right, so the repository is fetched first and the
    // measurement-unit provider last; a failure part way through leaves the rest unrequested.
    return provideFuelStationLayer(module, fuelStationRepositoryProvider.get(), layerFactoryProvider.get(), appThemeProvider.get(), navigationSdkProvider.get(), measurementUnitProvider.get());
  }

  public static AndroidAutoMapModule_ProvideFuelStationLayerFactory create(
      AndroidAutoMapModule module,
      Provider<FuelStationRepository> fuelStationRepositoryProvider,
      Provider<LayerFactory> layerFactoryProvider, Provider<AppThemeProvider> appThemeProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<MeasurementUnitProvider> measurementUnitProvider) {
    return new AndroidAutoMapModule_ProvideFuelStationLayerFactory(module, fuelStationRepositoryProvider, layerFactoryProvider, appThemeProvider, navigationSdkProvider, measurementUnitProvider);
  }

  public static FuelStationLayer provideFuelStationLayer(AndroidAutoMapModule instance,
      FuelStationRepository fuelStationRepository, LayerFactory layerFactory,
      AppThemeProvider appThemeProvider, NavigationSdk navigationSdk,
      MeasurementUnitProvider measurementUnitProvider) {
    // Forwards the five values unchanged and in the same order; checkNotNullFromProvides turns a
    // null return from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFuelStationLayer(fuelStationRepository, layerFactory, appThemeProvider, navigationSdk, measurementUnitProvider));
  }
}
