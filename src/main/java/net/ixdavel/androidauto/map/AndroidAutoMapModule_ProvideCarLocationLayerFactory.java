/*
 * Supplies the car map's LocationLayer by resolving the navigation SDK, the route detach state and
 * a location provider, then handing them to AndroidAutoMapModule.provideCarLocationLayer. get
 * fetches the three dependencies and delegates to the static provideCarLocationLayer, which
 * rejects a null result. Nothing is cached here, so each get call reaches the module again.
 */
package net.ixdavel.androidauto.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.androidauto.map.layer.LocationLayer;
import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider;

public final class AndroidAutoMapModule_ProvideCarLocationLayerFactory implements Factory<LocationLayer> {
  private final AndroidAutoMapModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<RouteDetachStateProvider> detachStateProvider;

  /**
   * The location source the module receives as its mapLocationProvider argument; it is resolved
   * only when get runs.
   */
  private final Provider<LocationProvider> mapLocationProvider;

  public AndroidAutoMapModule_ProvideCarLocationLayerFactory(AndroidAutoMapModule module,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<RouteDetachStateProvider> detachStateProvider,
      Provider<LocationProvider> mapLocationProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
    this.detachStateProvider = detachStateProvider;
    this.mapLocationProvider = mapLocationProvider;
  }

  @Override
  public LocationLayer get() {
    // The providers are resolved in the order SDK, detach state, location; an exception from any
    // one of them stops the module from being called.
    return provideCarLocationLayer(module, navigationSdkProvider.get(), detachStateProvider.get(), mapLocationProvider.get());
  }

  public static AndroidAutoMapModule_ProvideCarLocationLayerFactory create(
      AndroidAutoMapModule module, Provider<NavigationSdk> navigationSdkProvider,
      Provider<RouteDetachStateProvider> detachStateProvider,
      Provider<LocationProvider> mapLocationProvider) {
    return new AndroidAutoMapModule_ProvideCarLocationLayerFactory(module, navigationSdkProvider, detachStateProvider, mapLocationProvider);
  }

  public static LocationLayer provideCarLocationLayer(AndroidAutoMapModule instance,
      NavigationSdk sdk, RouteDetachStateProvider detachStateProvider,
      LocationProvider mapLocationProvider) {
    // Throws a NullPointerException if the module returns null instead of a layer.
    return Preconditions.checkNotNullFromProvides(instance.provideCarLocationLayer(sdk, detachStateProvider, mapLocationProvider));
  }
}
