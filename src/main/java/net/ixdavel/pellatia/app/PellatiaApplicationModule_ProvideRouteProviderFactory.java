/*
 * Passes a RouteProvider obtained from one Provider through
 * PellatiaApplicationModule.provideRouteProvider and returns whatever RouteProvider the module
 * gives back.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider;

public final class PellatiaApplicationModule_ProvideRouteProviderFactory implements Factory<RouteProvider> {
  private final PellatiaApplicationModule module;

  /**
   * This supplies the input RouteProvider. Because get() returns the same type, the module may
   * return this very object or a different one.
   */
  private final Provider<RouteProvider> routeProvider;

  public PellatiaApplicationModule_ProvideRouteProviderFactory(PellatiaApplicationModule module,
      Provider<RouteProvider> routeProvider) {
    this.module = module;
    this.routeProvider = routeProvider;
  }

  @Override
  public RouteProvider get() {
    return provideRouteProvider(module, routeProvider.get());
  }

  public static PellatiaApplicationModule_ProvideRouteProviderFactory create(
      PellatiaApplicationModule module, Provider<RouteProvider> routeProvider) {
    return new PellatiaApplicationModule_ProvideRouteProviderFactory(module, routeProvider);
  }

  public static RouteProvider provideRouteProvider(PellatiaApplicationModule module,
      RouteProvider routeProvider) {
    // A null from the module raises a NullPointerException. A non-null input does not guarantee a
    // non-null output, so this check is the only guard.
    return Preconditions.checkNotNullFromProvides(module.provideRouteProvider(routeProvider));
  }
}
