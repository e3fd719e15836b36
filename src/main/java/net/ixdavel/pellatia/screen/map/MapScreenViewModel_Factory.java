/*
 * Builds MapScreenViewModel objects for Dagger by holding one Provider for each of its three
 * constructor arguments. Each get() call pulls a value from every provider and hands them, in
 * constructor order, to newInstance. create only wraps the providers in a new factory, and
 * newInstance builds from objects already in hand, so both paths end at the same constructor.
 */
package net.ixdavel.pellatia.screen.map;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.connection.InternetConnectionInfoProvider;
import net.ixdavel.pellatia.feature.usercount.usercount.repository.UserCountRepository;

/**
 * A fresh view model comes from every get(); nothing here caches the result.
 */
public final class MapScreenViewModel_Factory implements Factory<MapScreenViewModel> {
  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<UserCountRepository> userCountRepositoryProvider;

  private final Provider<InternetConnectionInfoProvider> internetConnectionInfoProvider;

  public MapScreenViewModel_Factory(Provider<NavigationSdk> navigationSdkProvider,
      Provider<UserCountRepository> userCountRepositoryProvider,
      Provider<InternetConnectionInfoProvider> internetConnectionInfoProvider) {
    this.navigationSdkProvider = navigationSdkProvider;
    this.userCountRepositoryProvider = userCountRepositoryProvider;
    this.internetConnectionInfoProvider = internetConnectionInfoProvider;
  }

  @Override
  public MapScreenViewModel get() {
    // The providers are read on each call rather than once at construction. Whether two view
    // models share a NavigationSdk, repository or connection provider therefore depends on how
    // those providers are scoped, not on this class.
    return newInstance(navigationSdkProvider.get(), userCountRepositoryProvider.get(), internetConnectionInfoProvider.get());
  }

  public static MapScreenViewModel_Factory create(
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<UserCountRepository> userCountRepositoryProvider,
      Provider<InternetConnectionInfoProvider> internetConnectionInfoProvider) {
    return new MapScreenViewModel_Factory(navigationSdkProvider, userCountRepositoryProvider, internetConnectionInfoProvider);
  }

  /**
   * Lets callers that already hold the three dependencies skip the providers entirely.
   */
  public static MapScreenViewModel newInstance(NavigationSdk navigationSdk,
      UserCountRepository userCountRepository,
      InternetConnectionInfoProvider internetConnectionInfoProvider) {
    return new MapScreenViewModel(navigationSdk, userCountRepository, internetConnectionInfoProvider);
  }
}
