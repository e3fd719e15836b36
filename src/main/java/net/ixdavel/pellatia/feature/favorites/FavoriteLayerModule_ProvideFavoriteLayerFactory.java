/*
 * Builds FavoriteLayer instances through FavoriteLayerModule from four providers. Each call to get
 * resolves every provider again and delegates to the static provideFavoriteLayer. That method
 * calls the module and rejects a null result. The factory keeps no instance of its own. Each get
 * therefore builds a new layer, which the module also registers with the route data repository.
 */
package net.ixdavel.pellatia.feature.favorites;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.feature.history.repository.HistoryRepository;
import net.ixdavel.pellatia.feature.navigation.route.data.RouteDataRepository;

public final class FavoriteLayerModule_ProvideFavoriteLayerFactory implements Factory<FavoriteLayer> {
  /**
   * The module instance whose provideFavoriteLayer method does the actual construction.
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
    // Provider values are passed in the module method's parameter order, history repository before
    // layer factory.
    return provideFavoriteLayer(module, appThemeProvider.get(), historyRepositoryProvider.get(), layerFactoryProvider.get(), routeDataRepositoryProvider.get());
  }

  /**
   * Static creation helper that only wraps the constructor; no provider is resolved until get is
   * called.
   */
  public static FavoriteLayerModule_ProvideFavoriteLayerFactory create(FavoriteLayerModule module,
      Provider<AppThemeProvider> appThemeProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<LayerFactory> layerFactoryProvider,
      Provider<RouteDataRepository> routeDataRepositoryProvider) {
    return new FavoriteLayerModule_ProvideFavoriteLayerFactory(module, appThemeProvider, historyRepositoryProvider, layerFactoryProvider, routeDataRepositoryProvider);
  }

  public static FavoriteLayer provideFavoriteLayer(FavoriteLayerModule instance,
      AppThemeProvider appThemeProvider, HistoryRepository historyRepository,
      LayerFactory layerFactory, RouteDataRepository routeDataRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null layer.
    return Preconditions.checkNotNullFromProvides(instance.provideFavoriteLayer(appThemeProvider, historyRepository, layerFactory, routeDataRepository));
  }
}
