/*
 * Dagger factory for DirectionRoutingParamProvider, named after the module method
 * provideEventDepartureRoutingParamProvider. get resolves the EventRepository from its provider
 * and passes it through the static method to the module, which wraps it in a new object. A null
 * result throws. Nothing is cached, so each get builds a new instance over whatever repository the
 * provider returns.
 */
package net.ixdavel.pellatia.feature.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.feature.events.navigation.DirectionRoutingParamProvider;
import net.ixdavel.pellatia.feature.events.provider.EventRepository;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class EventModule_ProvideEventDepartureRoutingParamProviderFactory implements Factory<DirectionRoutingParamProvider> {
  private final EventModule module;

  private final Provider<EventRepository> eventRepositoryProvider;

  public EventModule_ProvideEventDepartureRoutingParamProviderFactory(EventModule module,
      Provider<EventRepository> eventRepositoryProvider) {
    this.module = module;
    this.eventRepositoryProvider = eventRepositoryProvider;
  }

  @Override
  public DirectionRoutingParamProvider get() {
    return provideEventDepartureRoutingParamProvider(module, eventRepositoryProvider.get());
  }

  public static EventModule_ProvideEventDepartureRoutingParamProviderFactory create(
      EventModule module, Provider<EventRepository> eventRepositoryProvider) {
    return new EventModule_ProvideEventDepartureRoutingParamProviderFactory(module, eventRepositoryProvider);
  }

  // Static entry for callers that already hold the module and a repository and need no Provider.
  public static DirectionRoutingParamProvider provideEventDepartureRoutingParamProvider(
      EventModule instance, EventRepository eventRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventDepartureRoutingParamProvider(eventRepository));
  }
}
