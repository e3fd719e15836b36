/*
 * Supplies the event repository for injection: get takes an executor, an event data source and a
 * location repository from their providers and hands them to the module's providesEventProvider.
 * Nothing is cached here, so every get call asks the module for a repository again.
 */
package net.ixdavel.pellatia.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.pellatia.events.provider.EventRepository;
import net.ixdavel.pellatia.events.provider.infrastructure.EventDataSource;

public final class EventModule_ProvidesEventProviderFactory implements Factory<EventRepository> {
  private final EventModule module;

  private final Provider<Executor> executorProvider;

  private final Provider<EventDataSource> eventDataSourceProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  public EventModule_ProvidesEventProviderFactory(
      EventModule module,
      Provider<Executor> executorProvider,
      Provider<EventDataSource> eventDataSourceProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
    this.eventDataSourceProvider = eventDataSourceProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public EventRepository get() {
    return providesEventProvider(module, executorProvider.get(), eventDataSourceProvider.get(), locationRepositoryProvider.get());
  }

  /**
   * create takes the same arguments as the constructor and checks none of them, so a null provider
   * fails only at the first get.
   */
  public static EventModule_ProvidesEventProviderFactory create(EventModule module,
      Provider<Executor> executorProvider, Provider<EventDataSource> eventDataSourceProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    return new EventModule_ProvidesEventProviderFactory(module, executorProvider, eventDataSourceProvider, locationRepositoryProvider);
  }

  public static EventRepository providesEventProvider(EventModule instance, Executor executor,
      EventDataSource eventDataSource, LocationRepository locationRepository) {
    // A null from the module method makes checkNotNullFromProvides throw NullPointerException
    // instead of returning it.
    return Preconditions.checkNotNullFromProvides(instance.providesEventProvider(executor, eventDataSource, locationRepository));
  }
}
