/*
 * Builds FavoriteLayer through Dagger by holding one Provider per dependency of the module's
 * provide method. get() resolves each provider and passes the instances, together with the module,
 * to the static provideFavoriteLayer. That method calls the module and rejects a null result.
 */
package net.ixdavel.pellatia.favorites;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.history.repository.HistoryRepository;
import net.ixdavel.pellatia.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.navigation.route.data.RouteDataRepository;

public final class FavoriteLayerModule_ProvideFavoriteLayerFactory implements Factory<FavoriteLayer> {
  /**
   * This is the module instance whose provideFavoriteLayer method actually constructs the layer.
   */
  private final FavoriteLayerModule module;

  private final Provider<AppThemeProvider> appThemeProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<LayerFactory> layerFactoryProvider;

  private final Provider<RouteDataRepository> routeDataRepositoryProvider;

  public FavoriteLayerModule_ProvideFavoriteLayerFactory(FavoriteLayerModule module,
      Provider<AppThemeProvider> appThemeProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<LayerFactory> layerFactoryProvider,
      Provider<RouteDataRepository> routeDataRepositoryProvider) {
    this.module = module;
    this.appThemeProvider = appThemeProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.layerFactoryProvider = layerFactoryProvider;
    this.routeDataRepositoryProvider = routeDataRepositoryProvider;
  }

  @Override
  public FavoriteLayer get() {
    // Each call resolves all four providers and builds a new layer through the module; nothing is
    // cached in this class.
    return provideFavoriteLayer(module, appThemeProvider.get(), historyRepositoryProvider.get(), layerFactoryProvider.get(), routeDataRepositoryProvider.get());
  }

  /**
   * This static creator is equivalent to the constructor and takes the same module and providers
   * in the same order.
   */
  public static FavoriteLayerModule_ProvideFavoriteLayerFactory create(FavoriteLayerModule module,
      Provider<AppThemeProvider> appThemeProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<LayerFactory> layerFactoryProvider,
      Provider<RouteDataRepository> routeDataRepositoryProvider) {
    return new FavoriteLayerModule_ProvideFavoriteLayerFactory(module, appThemeProvider, historyRepositoryProvider, layerFactoryProvider, routeDataRepositoryProvider);
  }

  public static FavoriteLayer provideFavoriteLayer(FavoriteLayerModule module,
      AppThemeProvider appThemeProvider, HistoryRepository historyRepository,
      LayerFactory layerFactory, RouteDataRepository routeDataRepository) {
    // Throws a NullPointerException if the module returns null, so callers always receive a layer.
    return Preconditions.checkNotNullFromProvides(module.provideFavoriteLayer(appThemeProvider, historyRepository, layerFactory, routeDataRepository));
  }
}
