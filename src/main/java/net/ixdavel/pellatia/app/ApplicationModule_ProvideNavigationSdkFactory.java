/*
 * Assembles the NavigationSdk binding from a SessionClient, a RouteProvider and an
 * UpdateRateProvider, each taken from its own provider and passed to
 * ApplicationModule.INSTANCE.provideNavigationSdk. Construction only records the three providers.
 * get() resolves them and builds through the module on every call, and checkNotNullFromProvides
 * rejects a null result.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.routing.engine.update.UpdateRateProvider;
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider;
import net.ixdavel.multiplatform.navigation.routing.session.SessionClient;

public final class ApplicationModule_ProvideNavigationSdkFactory implements Factory<NavigationSdk> {
  private final Provider<SessionClient> sessionClientProvider;

  /**
   * This field holds a Provider of RouteProvider, not a RouteProvider itself, and get() unwraps
   * it.
   */
  private final Provider<RouteProvider> routeProvider;

  private final Provider<UpdateRateProvider> updateRateProvider;

  private ApplicationModule_ProvideNavigationSdkFactory(
      Provider<SessionClient> sessionClientProvider, Provider<RouteProvider> routeProvider,
      Provider<UpdateRateProvider> updateRateProvider) {
    this.sessionClientProvider = sessionClientProvider;
    this.routeProvider = routeProvider;
    this.updateRateProvider = updateRateProvider;
  }

  @Override
  public NavigationSdk get() {
    // The three dependencies are requested in argument order, session client first, so an
    // exception from an earlier provider skips the later ones.
    return provideNavigationSdk(sessionClientProvider.get(), routeProvider.get(), updateRateProvider.get());
  }

  public static ApplicationModule_ProvideNavigationSdkFactory create(
      Provider<SessionClient> sessionClientProvider, Provider<RouteProvider> routeProvider,
      Provider<UpdateRateProvider> updateRateProvider) {
    return new ApplicationModule_ProvideNavigationSdkFactory(sessionClientProvider, routeProvider, updateRateProvider);
  }

  public static NavigationSdk provideNavigationSdk(SessionClient sessionClient,
      RouteProvider routeProvider, UpdateRateProvider updateRateProvider) {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideNavigationSdk(sessionClient, routeProvider, updateRateProvider));
  }
}
