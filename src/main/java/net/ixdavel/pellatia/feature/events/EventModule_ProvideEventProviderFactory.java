/*
 * Builds an EventRepository from an Executor and an EventDataSource. get resolves both providers,
 * the executor first. The static provideEventProvider passes them to EventModule.INSTANCE and
 * throws if the module returns null.
 */
package net.ixdavel.pellatia.feature.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.concurrent.Executor;

import net.ixdavel.pellatia.feature.events.data.provider.infrastructure.EventDataSource;
import net.ixdavel.pellatia.feature.events.domain.repository.EventRepository;

public final class EventModule_ProvideEventProviderFactory implements Factory<EventRepository> {
  /**
   * Source of the Executor that is handed to the module together with the data source.
   */
  private final Provider<Executor> executorProvider;

  private final Provider<EventDataSource> eventDataSourceProvider;

  private EventModule_ProvideEventProviderFactory(Provider<Executor> executorProvider,
      Provider<EventDataSource> eventDataSourceProvider) {
    this.executorProvider = executorProvider;
    this.eventDataSourceProvider = eventDataSourceProvider;
  }

  @Override
  public EventRepository get() {
    // Both dependencies are resolved on every call and nothing is kept, so the repository is
    // rebuilt each time unless a caller caches it.
    return provideEventProvider(executorProvider.get(), eventDataSourceProvider.get());
  }

  public static EventModule_ProvideEventProviderFactory create(
      Provider<Executor> executorProvider, Provider<EventDataSource> eventDataSourceProvider) {
    return new EventModule_ProvideEventProviderFactory(executorProvider, eventDataSourceProvider);
  }

  public static EventRepository provideEventProvider(Executor executor,
      EventDataSource eventDataSource) {
    return Preconditions.checkNotNullFromProvides(EventModule.INSTANCE.provideEventProvider(executor, eventDataSource));
  }
}
