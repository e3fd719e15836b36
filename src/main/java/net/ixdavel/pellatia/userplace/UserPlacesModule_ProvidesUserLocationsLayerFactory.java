/*
 * Dagger factory for UserPlacesLayer that forwards four resolved dependencies to
 * UserPlacesModule.providesUserLocationsLayer. The module method both constructs the layer and
 * subscribes it to the route-data repository. Calling get() more than once therefore adds one more
 * route-data listener per call. create and the constructor only store the providers, so nothing is
 * built until get().
 */
package net.ixdavel.pellatia.userplace;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.navigation.route.data.RouteDataRepository;

public final class UserPlacesModule_ProvidesUserLocationsLayerFactory implements Factory<UserPlacesLayer> {
  private final UserPlacesModule module;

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
    // Java evaluates these arguments left to right. For example, the theme provider is obtained
    // first, then the user-places repository, which also pulls in the car repository, then the
    // layer factory and the route-data repository. Only after all four exist does the module
    // method run.
    return providesUserLocationsLayer(module, appThemeProvider.get(), userPlacesRepositoryProvider.get(), layerFactoryProvider.get(), routeDataRepositoryProvider.get());
  }

  public static UserPlacesModule_ProvidesUserLocationsLayerFactory create(UserPlacesModule module,
      Provider<AppThemeProvider> appThemeProvider,
      Provider<UserPlacesRepository> userPlacesRepositoryProvider,
      Provider<LayerFactory> layerFactoryProvider,
      Provider<RouteDataRepository> routeDataRepositoryProvider) {
    return new UserPlacesModule_ProvidesUserLocationsLayerFactory(module, appThemeProvider, userPlacesRepositoryProvider, layerFactoryProvider, routeDataRepositoryProvider);
  }

  public static UserPlacesLayer providesUserLocationsLayer(UserPlacesModule instance,
      AppThemeProvider appThemeProvider, UserPlacesRepository userPlacesRepository,
      LayerFactory layerFactory, RouteDataRepository routeDataRepository) {
    // A null result from the module method throws here, so callers of get() never receive null.
    return Preconditions.checkNotNullFromProvides(instance.providesUserLocationsLayer(appThemeProvider, userPlacesRepository, layerFactory, routeDataRepository));
  }
}
