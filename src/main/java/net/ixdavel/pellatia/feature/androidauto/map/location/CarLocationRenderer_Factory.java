/*
 * Creates CarLocationRenderer instances from two injected providers. get() asks each provider once
 * per call, detach state first and then location, and passes the pair to newInstance, which runs
 * the constructor. create and the constructor only capture the providers.
 */
package net.ixdavel.pellatia.feature.androidauto.map.location;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider;

public final class CarLocationRenderer_Factory implements Factory<CarLocationRenderer> {
  private final Provider<RouteDetachStateProvider> detachStateProvider;

  private final Provider<LocationProvider> locationProvider;

  public CarLocationRenderer_Factory(Provider<RouteDetachStateProvider> detachStateProvider,
      Provider<LocationProvider> locationProvider) {
    this.detachStateProvider = detachStateProvider;
    this.locationProvider = locationProvider;
  }

  @Override
  public CarLocationRenderer get() {
    // A fresh renderer comes back from each call, and whether the two dependencies are shared
    // between renderers depends on how their providers are scoped.
    return newInstance(detachStateProvider.get(), locationProvider.get());
  }

  public static CarLocationRenderer_Factory create(
      Provider<RouteDetachStateProvider> detachStateProvider,
      Provider<LocationProvider> locationProvider) {
    return new CarLocationRenderer_Factory(detachStateProvider, locationProvider);
  }

  public static CarLocationRenderer newInstance(RouteDetachStateProvider detachStateProvider,
      LocationProvider locationProvider) {
    return new CarLocationRenderer(detachStateProvider, locationProvider);
  }
}
