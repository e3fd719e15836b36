/*
 * Supplies NavigationStartedBeaconInfoUpdater. get() resolves the BeaconInfoRepository and
 * NavigationSdk Providers, then hands both to BeaconInfoModule, which builds the updater around
 * that repository. Resolving the repository depends in turn on the BeaconInfoProvider binding, so
 * one get() can run the whole chain from Retrofit setup to repository construction.
 */
package net.ixdavel.pellatia.feature.beacon.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.beacon.info.repository.BeaconInfoRepository;
import net.ixdavel.multiplatform.beacon.info.trigger.NavigationStartedBeaconInfoUpdater;
import net.ixdavel.multiplatform.navigation.NavigationSdk;

public final class BeaconInfoModule_ProvideNavigationStartedBeaconInfoUpdaterFactory implements Factory<NavigationStartedBeaconInfoUpdater> {
  private final BeaconInfoModule module;

  private final Provider<BeaconInfoRepository> beaconInfoRepositoryProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public BeaconInfoModule_ProvideNavigationStartedBeaconInfoUpdaterFactory(BeaconInfoModule module,
      Provider<BeaconInfoRepository> beaconInfoRepositoryProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.beaconInfoRepositoryProvider = beaconInfoRepositoryProvider;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public NavigationStartedBeaconInfoUpdater get() {
    // The repository is resolved before the NavigationSdk, matching the module's parameter order.
    // A failure anywhere in the repository chain ends the call before the SDK is requested.
    return provideNavigationStartedBeaconInfoUpdater(module, beaconInfoRepositoryProvider.get(), navigationSdkProvider.get());
  }

  public static BeaconInfoModule_ProvideNavigationStartedBeaconInfoUpdaterFactory create(
      BeaconInfoModule module, Provider<BeaconInfoRepository> beaconInfoRepositoryProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new BeaconInfoModule_ProvideNavigationStartedBeaconInfoUpdaterFactory(module, beaconInfoRepositoryProvider, navigationSdkProvider);
  }

  public static NavigationStartedBeaconInfoUpdater provideNavigationStartedBeaconInfoUpdater(
      BeaconInfoModule instance, BeaconInfoRepository beaconInfoRepository, NavigationSdk navigationSdk) {
    // checkNotNullFromProvides turns a null updater from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNavigationStartedBeaconInfoUpdater(beaconInfoRepository, navigationSdk));
  }
}
