/*
 * Builds a NavigationSdk by taking a SessionClient, a RouteProvider and an UpdateRateProvider from
 * their Providers and handing them to PellatiaApplicationModule.provideNavigationSdk. The instance
 * get() and the static provideNavigationSdk share one path, so code that already holds plain
 * values can skip the Providers. Nothing is cached here: each get() asks all three Providers again
 * and calls the module again.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.routing.engine.update.UpdateRateProvider;
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider;
import net.ixdavel.multiplatform.navigation.routing.session.SessionClient;

public final class PellatiaApplicationModule_ProvideNavigationSdkFactory implements Factory<NavigationSdk> {
  private final PellatiaApplicationModule module;

  private final Provider<SessionClient> sessionClientProvider;

  private final Provider<RouteProvider> routeProvider;

  private final Provider<UpdateRateProvider> updateRateProvider;

  public PellatiaApplicationModule_ProvideNavigationSdkFactory(PellatiaApplicationModule module,
      Provider<SessionClient> sessionClientProvider, Provider<RouteProvider> routeProvider,
      Provider<UpdateRateProvider> updateRateProvider) {
    this.module = module;
    this.sessionClientProvider = sessionClientProvider;
    this.routeProvider = routeProvider;
    this.updateRateProvider = updateRateProvider;
  }

  @Override
  public NavigationSdk get() {
    // Java evaluates arguments left to right, so the session client is requested before the route
    // and update-rate providers. A Provider that throws stops the later ones from being asked, and
    // the module is then never called.
    return provideNavigationSdk(module, sessionClientProvider.get(), routeProvider.get(), updateRateProvider.get());
  }

  /**
   * create only stores the Providers; none of them is asked for a value until get() runs.
   */
  public static PellatiaApplicationModule_ProvideNavigationSdkFactory create(PellatiaApplicationModule module,
      Provider<SessionClient> sessionClientProvider, Provider<RouteProvider> routeProvider,
      Provider<UpdateRateProvider> updateRateProvider) {
    return new PellatiaApplicationModule_ProvideNavigationSdkFactory(module, sessionClientProvider, routeProvider, updateRateProvider);
  }

  public static NavigationSdk provideNavigationSdk(PellatiaApplicationModule module,
      SessionClient sessionClient, RouteProvider routeProvider, UpdateRateProvider updateRateProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // NavigationSdk never reaches the code that depends on it.
    return Preconditions.checkNotNullFromProvides(module.provideNavigationSdk(sessionClient, routeProvider, updateRateProvider));
  }
}
