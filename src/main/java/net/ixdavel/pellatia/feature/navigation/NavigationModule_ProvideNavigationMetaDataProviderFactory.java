/*
 * Supplies a NavigationMetaDataProvider to the Dagger graph, built by
 * NavigationModule.provideNavigationMetaDataProvider from the NavigationSdk and a
 * NavigationStatisticsHandler. The constructor and create() only store the module and the two
 * providers; get() resolves both at call time and passes them through the static helper, which
 * also serves callers holding ready instances.
 */
package net.ixdavel.pellatia.feature.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.feature.navigation.logging.NavigationMetaDataProvider;
import net.ixdavel.pellatia.feature.navigation.statistics.NavigationStatisticsHandler;

public final class NavigationModule_ProvideNavigationMetaDataProviderFactory implements Factory<NavigationMetaDataProvider> {
  private final NavigationModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  /**
   * Held as a Provider so the statistics handler is obtained only when get() runs.
   */
  private final Provider<NavigationStatisticsHandler> navigationStatisticsHandlerProvider;

  public NavigationModule_ProvideNavigationMetaDataProviderFactory(NavigationModule module,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<NavigationStatisticsHandler> navigationStatisticsHandlerProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
    this.navigationStatisticsHandlerProvider = navigationStatisticsHandlerProvider;
  }

  @Override
  public NavigationMetaDataProvider get() {
    // SDK first, then statistics handler; every call goes back to the module, as nothing is stored
    // here.
    return provideNavigationMetaDataProvider(module, navigationSdkProvider.get(), navigationStatisticsHandlerProvider.get());
  }

  public static NavigationModule_ProvideNavigationMetaDataProviderFactory create(
      NavigationModule module, Provider<NavigationSdk> navigationSdkProvider,
      Provider<NavigationStatisticsHandler> navigationStatisticsHandlerProvider) {
    return new NavigationModule_ProvideNavigationMetaDataProviderFactory(module, navigationSdkProvider, navigationStatisticsHandlerProvider);
  }

  public static NavigationMetaDataProvider provideNavigationMetaDataProvider(NavigationModule instance,
      NavigationSdk navigationSdk, NavigationStatisticsHandler navigationStatisticsHandler) {
    // A null result is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNavigationMetaDataProvider(navigationSdk, navigationStatisticsHandler));
  }
}
