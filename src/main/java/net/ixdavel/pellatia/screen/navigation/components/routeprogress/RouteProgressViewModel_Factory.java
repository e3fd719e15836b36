/*
 * Supplies RouteProgressViewModel instances to Dagger from three providers: the navigation SDK,
 * the route detach state and a single distance converter. get() pulls one value from each provider
 * and hands them to newInstance, which calls the constructor. The static create method builds the
 * factory from the providers, and newInstance can be used directly with ready values.
 */
package net.ixdavel.pellatia.screen.navigation.components.routeprogress;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider;
import net.ixdavel.pellatia.core.common.unit.DistanceConverter;

public final class RouteProgressViewModel_Factory implements Factory<RouteProgressViewModel> {
  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<RouteDetachStateProvider> routeDetachStateProvider;

  private final Provider<DistanceConverter> distanceConverterProvider;

  public RouteProgressViewModel_Factory(Provider<NavigationSdk> navigationSdkProvider,
      Provider<RouteDetachStateProvider> routeDetachStateProvider,
      Provider<DistanceConverter> distanceConverterProvider) {
    this.navigationSdkProvider = navigationSdkProvider;
    this.routeDetachStateProvider = routeDetachStateProvider;
    this.distanceConverterProvider = distanceConverterProvider;
  }

  @Override
  public RouteProgressViewModel get() {
    // A new view model is built on every call; providers are read in constructor order, and any
    // sharing of the SDK or converter comes from their own bindings, not from this factory.
    return newInstance(navigationSdkProvider.get(), routeDetachStateProvider.get(), distanceConverterProvider.get());
  }

  public static RouteProgressViewModel_Factory create(
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<RouteDetachStateProvider> routeDetachStateProvider,
      Provider<DistanceConverter> distanceConverterProvider) {
    return new RouteProgressViewModel_Factory(navigationSdkProvider, routeDetachStateProvider, distanceConverterProvider);
  }

  public static RouteProgressViewModel newInstance(NavigationSdk navigationSdk,
      RouteDetachStateProvider routeDetachStateProvider, DistanceConverter distanceConverter) {
    return new RouteProgressViewModel(navigationSdk, routeDetachStateProvider, distanceConverter);
  }
}
