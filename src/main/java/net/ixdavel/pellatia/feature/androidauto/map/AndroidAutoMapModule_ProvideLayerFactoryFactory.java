/*
 * Supplies a LayerFactory, the same type that the destination, event and fuel-station factories in
 * this package request, by passing a car-context provider and the app theme provider to the
 * module's provideLayerFactory. get resolves both providers on every call, and a null factory is
 * rejected with a NullPointerException.
 */
package net.ixdavel.pellatia.feature.androidauto.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.feature.androidauto.system.core.CarContextProvider;

public final class AndroidAutoMapModule_ProvideLayerFactoryFactory implements Factory<LayerFactory> {
  private final AndroidAutoMapModule module;

  /**
   * get obtains the CarContextProvider object itself from this field, and that object is passed to
   * the module as is.
   */
  private final Provider<CarContextProvider> carContextProvider;

  private final Provider<AppThemeProvider> appThemeProvider;

  public AndroidAutoMapModule_ProvideLayerFactoryFactory(AndroidAutoMapModule module,
      Provider<CarContextProvider> carContextProvider,
      Provider<AppThemeProvider> appThemeProvider) {
    this.module = module;
    this.carContextProvider = carContextProvider;
    this.appThemeProvider = appThemeProvider;
  }

  @Override
  public LayerFactory get() {
    // The car-context provider is resolved before the theme provider; nothing here caches the
    // result, so each call asks the module for a LayerFactory anew.
    return provideLayerFactory(module, carContextProvider.get(), appThemeProvider.get());
  }

  public static AndroidAutoMapModule_ProvideLayerFactoryFactory create(
      AndroidAutoMapModule module, Provider<CarContextProvider> carContextProvider,
      Provider<AppThemeProvider> appThemeProvider) {
    return new AndroidAutoMapModule_ProvideLayerFactoryFactory(module, carContextProvider, appThemeProvider);
  }

  public static LayerFactory provideLayerFactory(AndroidAutoMapModule instance,
      CarContextProvider carContextProvider, AppThemeProvider appThemeProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideLayerFactory(carContextProvider, appThemeProvider));
  }
}
