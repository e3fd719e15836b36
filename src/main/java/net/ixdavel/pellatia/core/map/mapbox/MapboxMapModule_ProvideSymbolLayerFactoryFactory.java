/*
 * Builds the LayerFactory from the module using a ContextProvider and an AppThemeProvider. get()
 * resolves both providers, context first and theme second because Java evaluates arguments left to
 * right. It then calls the static provideSymbolLayerFactory, which forwards to the module and
 * rejects null.
 */
package net.ixdavel.pellatia.core.map.mapbox;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;

public final class MapboxMapModule_ProvideSymbolLayerFactoryFactory
    implements Factory<LayerFactory> {
  private final MapboxMapModule module;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<AppThemeProvider> appThemeProvider;

  public MapboxMapModule_ProvideSymbolLayerFactoryFactory(
      MapboxMapModule module,
      Provider<ContextProvider> contextProvider,
      Provider<AppThemeProvider> appThemeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appThemeProvider = appThemeProvider;
  }

  @Override
  public LayerFactory get() {
    return provideSymbolLayerFactory(module, contextProvider.get(), appThemeProvider.get());
  }

  /**
   * create and the constructor take the same three arguments and do no checks, so a null provider
   * only fails later inside get().
   */
  public static MapboxMapModule_ProvideSymbolLayerFactoryFactory create(
      MapboxMapModule module,
      Provider<ContextProvider> contextProvider,
      Provider<AppThemeProvider> appThemeProvider) {
    return new MapboxMapModule_ProvideSymbolLayerFactoryFactory(
        module, contextProvider, appThemeProvider);
  }

  public static LayerFactory provideSymbolLayerFactory(
      MapboxMapModule instance, ContextProvider contextProvider, AppThemeProvider appThemeProvider) {
    // A null LayerFactory from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        instance.provideSymbolLayerFactory(contextProvider, appThemeProvider));
  }
}
