/*
 * Supplies OnInitialLocationBeaconInfoUpdater. get() resolves the BeaconInfoRepository and
 * NavigationSdk Providers and passes them to BeaconInfoModule, which adds a fixed one-minute
 * duration when building the updater. Because the repository comes through its own binding, this
 * updater receives the same repository that the navigation-start updater gets.
 */
package net.ixdavel.pellatia.feature.beacon.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.beacon.info.repository.BeaconInfoRepository;
import net.ixdavel.multiplatform.beacon.info.trigger.OnInitialLocationBeaconInfoUpdater;
import net.ixdavel.multiplatform.navigation.NavigationSdk;

public final class BeaconInfoModule_ProvideOnInitialLocationBeaconInfoUpdaterFactory implements Factory<OnInitialLocationBeaconInfoUpdater> {
  private final BeaconInfoModule module;

  private final Provider<BeaconInfoRepository> beaconInfoRepositoryProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public BeaconInfoModule_ProvideOnInitialLocationBeaconInfoUpdaterFactory(BeaconInfoModule module,
      Provider<BeaconInfoRepository> beaconInfoRepositoryProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.beaconInfoRepositoryProvider = beaconInfoRepositoryProvider;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public OnInitialLocationBeaconInfoUpdater get() {
    // Both Providers are resolved again on each call, and a new updater is built each time; this
    // factory keeps no instance.
    return provideOnInitialLocationBeaconInfoUpdater(module, beaconInfoRepositoryProvider.get(), navigationSdkProvider.get());
  }

  public static BeaconInfoModule_ProvideOnInitialLocationBeaconInfoUpdaterFactory create(
      BeaconInfoModule module, Provider<BeaconInfoRepository> beaconInfoRepositoryProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new BeaconInfoModule_ProvideOnInitialLocationBeaconInfoUpdaterFactory(module, beaconInfoRepositoryProvider, navigationSdkProvider);
  }

  public static OnInitialLocationBeaconInfoUpdater provideOnInitialLocationBeaconInfoUpdater(
      BeaconInfoModule instance, BeaconInfoRepository beaconInfoRepository,
      NavigationSdk navigationSdk) {
    // A null return from the module method is rejected with NullPointerException, so the static
    // path never hands out null either.
    return Preconditions.checkNotNullFromProvides(instance.provideOnInitialLocationBeaconInfoUpdater(beaconInfoRepository, navigationSdk));
  }
}
