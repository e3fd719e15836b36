/*
 * Dagger factory for LocationLayer. It resolves a LocationProvider, the NavigationSdk and a
 * RouteDetachStateProvider and passes them to BaseMapActivityModule.provideLocationLayer. That
 * module method builds the layer and subscribes it, so the factory's get() both creates and wires
 * a layer.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider;
import net.ixdavel.pellatia.feature.navigation.location.LocationLayer;

public final class BaseMapActivityModule_ProvideLocationLayerFactory implements Factory<LocationLayer> {
  private final BaseMapActivityModule module;

  private final Provider<LocationProvider> locationProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<RouteDetachStateProvider> routeDetachStateProvider;

  public BaseMapActivityModule_ProvideLocationLayerFactory(BaseMapActivityModule module,
      Provider<LocationProvider> locationProvider, Provider<NavigationSdk> navigationSdkProvider,
      Provider<RouteDetachStateProvider> routeDetachStateProvider) {
    this.module = module;
    this.locationProvider = locationProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.routeDetachStateProvider = routeDetachStateProvider;
  }

  @Override
  public LocationLayer get() {
    // Each call builds a new LocationLayer and subscribes it again to location updates and to
    // navigation start and stop.
    return provideLocationLayer(module, locationProvider.get(), navigationSdkProvider.get(), routeDetachStateProvider.get());
  }

  public static BaseMapActivityModule_ProvideLocationLayerFactory create(BaseMapActivityModule module,
      Provider<LocationProvider> locationProvider, Provider<NavigationSdk> navigationSdkProvider,
      Provider<RouteDetachStateProvider> routeDetachStateProvider) {
    return new BaseMapActivityModule_ProvideLocationLayerFactory(module, locationProvider, navigationSdkProvider, routeDetachStateProvider);
  }

  public static LocationLayer provideLocationLayer(BaseMapActivityModule instance,
      LocationProvider locationProvider, NavigationSdk navigationSdk,
      RouteDetachStateProvider routeDetachStateProvider) {
    // checkNotNullFromProvides turns a null layer from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLocationLayer(locationProvider, navigationSdk, routeDetachStateProvider));
  }
}
