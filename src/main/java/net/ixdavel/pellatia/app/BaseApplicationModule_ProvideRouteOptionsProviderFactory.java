/*
 * Provides a RouteOptionsProvider built from two inputs, a ContextProvider and the NavigationSdk.
 * Both are held as Providers and resolved only when get() runs. The resolved values go through the
 * static provideRouteOptionsProvider to the module method, so direct callers and get() share one
 * path and the same null check.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.feature.navigation.options.RouteOptionsProvider;

public final class BaseApplicationModule_ProvideRouteOptionsProviderFactory implements Factory<RouteOptionsProvider> {
  private final BaseApplicationModule module;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public BaseApplicationModule_ProvideRouteOptionsProviderFactory(BaseApplicationModule module,
      Provider<ContextProvider> contextProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public RouteOptionsProvider get() {
    // The ContextProvider is obtained before the NavigationSdk because Java evaluates arguments
    // left to right. If the first lookup throws, the second is never made.
    return provideRouteOptionsProvider(module, contextProvider.get(), navigationSdkProvider.get());
  }

  public static BaseApplicationModule_ProvideRouteOptionsProviderFactory create(
      BaseApplicationModule module, Provider<ContextProvider> contextProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new BaseApplicationModule_ProvideRouteOptionsProviderFactory(module, contextProvider, navigationSdkProvider);
  }

  public static RouteOptionsProvider provideRouteOptionsProvider(BaseApplicationModule instance,
      ContextProvider contextProvider, NavigationSdk navigationSdk) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideRouteOptionsProvider(contextProvider, navigationSdk));
  }
}
