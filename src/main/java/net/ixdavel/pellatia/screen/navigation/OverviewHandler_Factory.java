/*
 * Builds OverviewHandler objects from a NavigationSdk provider and a RouteDetachStateProvider
 * provider. get() resolves both and passes them to newInstance, which calls the constructor
 * directly. create builds a factory around the providers without resolving them.
 */
package net.ixdavel.pellatia.screen.navigation;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider;

public final class OverviewHandler_Factory implements Factory<OverviewHandler> {
  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<RouteDetachStateProvider> detachStateProvider;

  public OverviewHandler_Factory(Provider<NavigationSdk> navigationSdkProvider,
      Provider<RouteDetachStateProvider> detachStateProvider) {
    this.navigationSdkProvider = navigationSdkProvider;
    this.detachStateProvider = detachStateProvider;
  }

  @Override
  public OverviewHandler get() {
    // Both providers are queried on each call, so every get() returns a new handler.
    return newInstance(navigationSdkProvider.get(), detachStateProvider.get());
  }

  public static OverviewHandler_Factory create(Provider<NavigationSdk> navigationSdkProvider,
      Provider<RouteDetachStateProvider> detachStateProvider) {
    return new OverviewHandler_Factory(navigationSdkProvider, detachStateProvider);
  }

  public static OverviewHandler newInstance(NavigationSdk navigationSdk,
      RouteDetachStateProvider detachStateProvider) {
    return new OverviewHandler(navigationSdk, detachStateProvider);
  }
}
