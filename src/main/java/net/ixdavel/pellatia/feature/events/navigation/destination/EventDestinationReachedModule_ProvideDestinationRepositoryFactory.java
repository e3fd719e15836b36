/*
 * Supplies a DestinationReachInfoRepository to Dagger by resolving an EventDataSource, a
 * VehicleConfigProvider and a NavigationSdk from their providers and passing them to the module's
 * provideDestinationRepository. The instance method get() resolves the three providers in that
 * order and then defers to the static provideDestinationRepository, which callers that already
 * hold the objects can also use directly.
 */
package net.ixdavel.pellatia.feature.events.navigation.destination;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.feature.events.provider.DestinationReachInfoRepository;
import net.ixdavel.pellatia.feature.events.provider.infrastructure.EventDataSource;
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider;

public final class EventDestinationReachedModule_ProvideDestinationRepositoryFactory implements Factory<DestinationReachInfoRepository> {
  /**
   * Module whose method builds the repository; every get() goes through this same module instance.
   */
  private final EventDestinationReachedModule module;

  private final Provider<EventDataSource> eventDataSourceProvider;

  private final Provider<VehicleConfigProvider> vehicleConfigProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public EventDestinationReachedModule_ProvideDestinationRepositoryFactory(
      EventDestinationReachedModule module,
      Provider<EventDataSource> eventDataSourceProvider,
      Provider<VehicleConfigProvider> vehicleConfigProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.eventDataSourceProvider = eventDataSourceProvider;
    this.vehicleConfigProvider = vehicleConfigProvider;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  /**
   * Each call resolves the providers again and calls the module again, and this class caches
   * nothing, so whether callers share one repository depends on the providers and the module.
   */
  @Override
  public DestinationReachInfoRepository get() {
    return provideDestinationRepository(module, eventDataSourceProvider.get(), vehicleConfigProvider.get(), navigationSdkProvider.get());
  }

  public static EventDestinationReachedModule_ProvideDestinationRepositoryFactory create(
      EventDestinationReachedModule module,
      Provider<EventDataSource> eventDataSourceProvider,
      Provider<VehicleConfigProvider> vehicleConfigProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new EventDestinationReachedModule_ProvideDestinationRepositoryFactory(module, eventDataSourceProvider, vehicleConfigProvider, navigationSdkProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException when the module returns null, so no
   * caller ever receives a null repository.
   */
  public static DestinationReachInfoRepository provideDestinationRepository(
      EventDestinationReachedModule module, EventDataSource eventDataSource,
      VehicleConfigProvider vehicleConfigProvider, NavigationSdk navigationSdk) {
    return Preconditions.checkNotNullFromProvides(module.provideDestinationRepository(eventDataSource, vehicleConfigProvider, navigationSdk));
  }
}
