/*
 * Obtains a RouteDetachStateProvider by passing a NavigationSdk, fetched from its provider, to
 * BaseMapActivityModule.provideRouteDetachStateProvider. get repeats the lookup on each call, and
 * the static helper rejects a null result.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider;

public final class BaseMapActivityModule_ProvideRouteDetachStateProviderFactory implements Factory<RouteDetachStateProvider> {
  private final BaseMapActivityModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public BaseMapActivityModule_ProvideRouteDetachStateProviderFactory(
      BaseMapActivityModule module, Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public RouteDetachStateProvider get() {
    return provideRouteDetachStateProvider(module, navigationSdkProvider.get());
  }

  public static BaseMapActivityModule_ProvideRouteDetachStateProviderFactory create(
      BaseMapActivityModule module, Provider<NavigationSdk> navigationSdkProvider) {
    return new BaseMapActivityModule_ProvideRouteDetachStateProviderFactory(module, navigationSdkProvider);
  }

  public static RouteDetachStateProvider provideRouteDetachStateProvider(BaseMapActivityModule instance,
      NavigationSdk navigationSdk) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException, so
    // injection fails at this point instead of handing out a null provider.
    return Preconditions.checkNotNullFromProvides(instance.provideRouteDetachStateProvider(navigationSdk));
  }
}
