/*
 * Factory that produces the DestinationReachInfoRepository by delegating to the module's
 * provideDestinationRepository. get() resolves the executor, event data source and vehicle config
 * provider from their Providers at call time and passes them, together with the module, to the
 * static provide method. That method calls the module and passes the result through
 * Preconditions.checkNotNullFromProvides, so a null from the module fails immediately instead of
 * reaching dependents. create is a static equivalent of the constructor.
 */
package net.ixdavel.pellatia.events.navigation.destination;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.ixdavel.pellatia.events.provider.DestinationReachInfoRepository;
import net.ixdavel.pellatia.events.provider.infrastructure.EventDataSource;
import net.ixdavel.pellatia.navigation.vehicle.VehicleConfigProvider;

public final class EventDestinationReachedModule_ProvideDestinationRepositoryFactory implements Factory<DestinationReachInfoRepository> {
  private final EventDestinationReachedModule module;

  private final Provider<Executor> executorProvider;

  private final Provider<EventDataSource> eventDataSourceProvider;

  private final Provider<VehicleConfigProvider> vehicleConfigProvider;

  public EventDestinationReachedModule_ProvideDestinationRepositoryFactory(
      EventDestinationReachedModule module, Provider<Executor> executorProvider,
      Provider<EventDataSource> eventDataSourceProvider,
      Provider<VehicleConfigProvider> vehicleConfigProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
    this.eventDataSourceProvider = eventDataSourceProvider;
    this.vehicleConfigProvider = vehicleConfigProvider;
  }

  @Override
  public DestinationReachInfoRepository get() {
    // No instance is cached here, so each get() resolves all three providers and calls the module
    // again, and any single-instance behaviour has to come from a wrapper around this factory.
    return provideDestinationRepository(module, executorProvider.get(), eventDataSourceProvider.get(), vehicleConfigProvider.get());
  }

  public static EventDestinationReachedModule_ProvideDestinationRepositoryFactory create(
      EventDestinationReachedModule module, Provider<Executor> executorProvider,
      Provider<EventDataSource> eventDataSourceProvider,
      Provider<VehicleConfigProvider> vehicleConfigProvider) {
    return new EventDestinationReachedModule_ProvideDestinationRepositoryFactory(module, executorProvider, eventDataSourceProvider, vehicleConfigProvider);
  }

  public static DestinationReachInfoRepository provideDestinationRepository(
      EventDestinationReachedModule instance, Executor executor,
      EventDataSource eventDataSource, VehicleConfigProvider vehicleConfigProvider) {
    // The static form lets callers that already hold the dependencies obtain the repository
    // without building a factory.
    return Preconditions.checkNotNullFromProvides(instance.provideDestinationRepository(executor, eventDataSource, vehicleConfigProvider));
  }
}
