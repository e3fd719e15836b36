/*
 * Supplies a ScheduledDestinationInfoTrigger by taking a DestinationReachInfoRepository, a
 * ParkingAreaIdProvider and a NavigationSdk from their providers and passing them to EventModule.
 * get() resolves the three providers and hands them to the static provide method, which calls the
 * module and rejects a null result. The factory holds only the module and the providers. It caches
 * no trigger, so whether one trigger is shared depends on how the binding is scoped.
 */
package net.ixdavel.pellatia.feature.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.feature.events.navigation.destination.ScheduledDestinationInfoTrigger;
import net.ixdavel.pellatia.feature.events.provider.DestinationReachInfoRepository;
import net.ixdavel.pellatia.feature.events.provider.ParkingAreaIdProvider;

public final class EventModule_ProvideScheduledDestinationInfoTriggerFactory implements Factory<ScheduledDestinationInfoTrigger> {
  private final EventModule module;

  private final Provider<DestinationReachInfoRepository> destinationReachInfoRepositoryProvider;

  private final Provider<ParkingAreaIdProvider> parkingAreaIdProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  /**
   * The module and providers are stored as given. Nothing is resolved here, so building the
   * factory never creates any dependency.
   */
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
    // The providers are resolved in argument order each time get() runs, so an unscoped dependency
    // gives a new instance on every call.
    return provideScheduledDestinationInfoTrigger(module, destinationReachInfoRepositoryProvider.get(), parkingAreaIdProvider.get(), navigationSdkProvider.get());
  }

  public static EventModule_ProvideScheduledDestinationInfoTriggerFactory create(EventModule module,
      Provider<DestinationReachInfoRepository> destinationReachInfoRepositoryProvider,
      Provider<ParkingAreaIdProvider> parkingAreaIdProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new EventModule_ProvideScheduledDestinationInfoTriggerFactory(module, destinationReachInfoRepositoryProvider, parkingAreaIdProvider, navigationSdkProvider);
  }

  public static ScheduledDestinationInfoTrigger provideScheduledDestinationInfoTrigger(EventModule module,
      DestinationReachInfoRepository destinationReachInfoRepository,
      ParkingAreaIdProvider parkingAreaIdProvider, NavigationSdk navigationSdk) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // a null trigger never reaches the caller.
    return Preconditions.checkNotNullFromProvides(module.provideScheduledDestinationInfoTrigger(destinationReachInfoRepository, parkingAreaIdProvider, navigationSdk));
  }
}
