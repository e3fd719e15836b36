/*
 * Supplies NavigationStartedBeaconInfoUpdater instances by taking the repository and the event
 * handler from their providers and passing them to the module method. This class caches nothing:
 * each get() runs the module method again, and each run registers one more listener with the event
 * handler.
 */
package net.ixdavel.pellatia.location.beacon.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.beacon.info.repository.BeaconInfoRepository;
import net.ixdavel.multiplatform.beacon.info.trigger.NavigationStartedBeaconInfoUpdater;
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler;

public final class BeaconInfoModule_ProvideNavigationStartedBeaconInfoUpdaterFactory implements Factory<NavigationStartedBeaconInfoUpdater> {
  private final BeaconInfoModule module;

  private final Provider<BeaconInfoRepository> beaconInfoRepositoryProvider;

  private final Provider<NavigationEventHandler> navigationEventHandlerProvider;

  public BeaconInfoModule_ProvideNavigationStartedBeaconInfoUpdaterFactory(BeaconInfoModule module,
      Provider<BeaconInfoRepository> beaconInfoRepositoryProvider,
      Provider<NavigationEventHandler> navigationEventHandlerProvider) {
    this.module = module;
    this.beaconInfoRepositoryProvider = beaconInfoRepositoryProvider;
    this.navigationEventHandlerProvider = navigationEventHandlerProvider;
  }

  @Override
  public NavigationStartedBeaconInfoUpdater get() {
    // The providers are queried on every call, in argument order: the repository first, then the
    // event handler.
    return provideNavigationStartedBeaconInfoUpdater(module, beaconInfoRepositoryProvider.get(), navigationEventHandlerProvider.get());
  }

  /**
   * Equivalent to the constructor; no argument is checked here.
   */
  public static BeaconInfoModule_ProvideNavigationStartedBeaconInfoUpdaterFactory create(
      BeaconInfoModule module, Provider<BeaconInfoRepository> beaconInfoRepositoryProvider,
      Provider<NavigationEventHandler> navigationEventHandlerProvider) {
    return new BeaconInfoModule_ProvideNavigationStartedBeaconInfoUpdaterFactory(module, beaconInfoRepositoryProvider, navigationEventHandlerProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if the module method returns null, so a
   * null updater never reaches callers. Callers that already hold both dependencies can use this
   * static form directly, without providers.
   */
  public static NavigationStartedBeaconInfoUpdater provideNavigationStartedBeaconInfoUpdater(
      BeaconInfoModule module, BeaconInfoRepository beaconInfoRepository,
      NavigationEventHandler navigationEventHandler) {
    return Preconditions.checkNotNullFromProvides(module.provideNavigationStartedBeaconInfoUpdater(beaconInfoRepository, navigationEventHandler));
  }
}
