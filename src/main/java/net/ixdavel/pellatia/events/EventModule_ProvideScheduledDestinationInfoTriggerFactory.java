/*
 * Supplies a ScheduledDestinationInfoTrigger to Dagger from a DestinationReachInfoRepository, a
 * ParkingAreaIdProvider and a NavigationSdk. get() resolves the three Providers in that order and
 * forwards them, with the stored EventModule, to the static
 * provideScheduledDestinationInfoTrigger. That method calls the module and throws a
 * NullPointerException on a null result. The ParkingAreaIdProvider input is the type built by
 * EventModule_ProvideParkingAreaIdProviderFactory.
 */
package net.ixdavel.pellatia.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.events.navigation.destination.ScheduledDestinationInfoTrigger;
import net.ixdavel.pellatia.events.provider.DestinationReachInfoRepository;
import net.ixdavel.pellatia.events.provider.ParkingAreaIdProvider;

public final class EventModule_ProvideScheduledDestinationInfoTriggerFactory implements Factory<ScheduledDestinationInfoTrigger> {
  private final EventModule module;

  private final Provider<DestinationReachInfoRepository> destinationReachInfoRepositoryProvider;

  /**
   * This is a Provider of a ParkingAreaIdProvider, not of an id. Its get() yields the provider
   * object, which the module receives as is.
   */
  private final Provider<ParkingAreaIdProvider> parkingAreaIdProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public EventModule_ProvideScheduledDestinationInfoTriggerFactory(EventModule module,
      Provider<DestinationReachInfoRepository> destinationReachInfoRepositoryProvider,
      Provider<ParkingAreaIdProvider> parkingAreaIdProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.destinationReachInfoRepositoryProvider = destinationReachInfoRepositoryProvider;
    this.parkingAreaIdProvider = parkingAreaIdProvider;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public ScheduledDestinationInfoTrigger get() {
    // All three values are fetched on every call. Because nothing is cached, two get() calls
    // return whatever two separate module calls produce.
    return provideScheduledDestinationInfoTrigger(module, destinationReachInfoRepositoryProvider.get(), parkingAreaIdProvider.get(), navigationSdkProvider.get());
  }

  public static EventModule_ProvideScheduledDestinationInfoTriggerFactory create(
      EventModule module,
      Provider<DestinationReachInfoRepository> destinationReachInfoRepositoryProvider,
      Provider<ParkingAreaIdProvider> parkingAreaIdProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new EventModule_ProvideScheduledDestinationInfoTriggerFactory(module, destinationReachInfoRepositoryProvider, parkingAreaIdProvider, navigationSdkProvider);
  }

  public static ScheduledDestinationInfoTrigger provideScheduledDestinationInfoTrigger(
      EventModule instance,
      DestinationReachInfoRepository destinationReachInfoRepository,
      ParkingAreaIdProvider parkingAreaIdProvider, NavigationSdk navigationSdk) {
    return Preconditions.checkNotNullFromProvides(instance.provideScheduledDestinationInfoTrigger(destinationReachInfoRepository, parkingAreaIdProvider, navigationSdk));
  }
}
