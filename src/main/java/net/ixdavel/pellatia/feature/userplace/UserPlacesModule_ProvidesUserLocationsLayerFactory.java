/*
 * Dagger factory for the module's user-places layer. get resolves each of the four providers and
 * passes the results, in the module method's parameter order, to the static helper. That helper
 * calls the module and rejects a null result. The factory caches nothing, so each get creates a
 * new layer and registers it again with the route data repository through the module method.
 */
package net.ixdavel.pellatia.feature.userplace;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.feature.navigation.route.data.RouteDataRepository;

public final class UserPlacesModule_ProvidesUserLocationsLayerFactory implements Factory<UserPlacesLayer> {
  private final UserPlacesModule module;

  /**
   * Despite its name, this field holds a provider, which is resolved on each get.
   */
  private final Provider<AppThemeProvider> appThemeProvider;

  private final Provider<UserPlacesRepository> userPlacesRepositoryProvider;

  private final Provider<LayerFactory> layerFactoryProvider;

  private final Provider<RouteDataRepository> routeDataRepositoryProvider;

  public UserPlacesModule_ProvidesUserLocationsLayerFactory(UserPlacesModule module,
      Provider<AppThemeProvider> appThemeProvider,
      Provider<UserPlacesRepository> userPlacesRepositoryProvider,
      Provider<LayerFactory> layerFactoryProvider,
      Provider<RouteDataRepository> routeDataRepositoryProvider) {
    this.module = module;
    this.appThemeProvider = appThemeProvider;
    this.userPlacesRepositoryProvider = userPlacesRepositoryProvider;
    this.layerFactoryProvider = layerFactoryProvider;
    this.routeDataRepositoryProvider = routeDataRepositoryProvider;
  }

  @Override
  public UserPlacesLayer get() {
    // Arguments are evaluated left to right, so the theme provider is resolved first and the route
    // data repository last, before the module method runs.
    return providesUserLocationsLayer(module, appThemeProvider.get(), userPlacesRepositoryProvider.get(), layerFactoryProvider.get(), routeDataRepositoryProvider.get());
  }

  public static UserPlacesModule_ProvidesUserLocationsLayerFactory create(UserPlacesModule module,
      Provider<AppThemeProvider> appThemeProvider,
      Provider<UserPlacesRepository> userPlacesRepositoryProvider,
      Provider<LayerFactory> layerFactoryProvider,
      Provider<RouteDataRepository> routeDataRepositoryProvider) {
    // create only calls the constructor; no provider is resolved until get.
    return new UserPlacesModule_ProvidesUserLocationsLayerFactory(module, appThemeProvider, userPlacesRepositoryProvider, layerFactoryProvider, routeDataRepositoryProvider);
  }

  public static UserPlacesLayer providesUserLocationsLayer(UserPlacesModule instance,
      AppThemeProvider appThemeProvider, UserPlacesRepository userPlacesRepository,
      LayerFactory layerFactory, RouteDataRepository routeDataRepository) {
    return Preconditions.checkNotNullFromProvides(instance.providesUserLocationsLayer(appThemeProvider, userPlacesRepository, layerFactory, routeDataRepository));
  }
}
