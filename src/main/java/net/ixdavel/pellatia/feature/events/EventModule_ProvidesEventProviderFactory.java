/*
 * Supplies the EventRepository by handing an Executor and the EventDataSource, both resolved from
 * their providers, to EventModule.providesEventProvider. The result is checked for null before it
 * is returned.
 */
package net.ixdavel.pellatia.feature.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.ixdavel.pellatia.feature.events.provider.EventRepository;
import net.ixdavel.pellatia.feature.events.provider.infrastructure.EventDataSource;

public final class EventModule_ProvidesEventProviderFactory implements Factory<EventRepository> {
  private final EventModule module;

  private final Provider<Executor> executorProvider;

  private final Provider<EventDataSource> eventDataSourceProvider;

  public EventModule_ProvidesEventProviderFactory(EventModule module,
      Provider<Executor> executorProvider, Provider<EventDataSource> eventDataSourceProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
    this.eventDataSourceProvider = eventDataSourceProvider;
  }

  @Override
  public EventRepository get() {
    // Each call resolves the executor and data source again. Whether the same repository comes
    // back each time depends on the binding's scope.
    return providesEventProvider(module, executorProvider.get(), eventDataSourceProvider.get());
  }

  public static EventModule_ProvidesEventProviderFactory create(EventModule module,
      Provider<Executor> executorProvider, Provider<EventDataSource> eventDataSourceProvider) {
    return new EventModule_ProvidesEventProviderFactory(module, executorProvider, eventDataSourceProvider);
  }

  public static EventRepository providesEventProvider(EventModule module, Executor executor,
      EventDataSource eventDataSource) {
    // A null return from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.providesEventProvider(executor, eventDataSource));
  }
}
