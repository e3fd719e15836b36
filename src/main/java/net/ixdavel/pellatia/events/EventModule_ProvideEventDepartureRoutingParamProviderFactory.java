/*
 * Builds DirectionRoutingParamProvider by fetching the EventRepository from its Provider on every
 * get() and passing it to the module's provider method. It throws if that method returns null, and
 * it caches nothing.
 */
package net.ixdavel.pellatia.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.events.navigation.DirectionRoutingParamProvider;
import net.ixdavel.pellatia.events.provider.EventRepository;

public final class EventModule_ProvideEventDepartureRoutingParamProviderFactory implements Factory<DirectionRoutingParamProvider> {
  private final EventModule module;

  /**
   * Resolved at each get(), not at construction.
   */
  private final Provider<EventRepository> eventProvider;

  public EventModule_ProvideEventDepartureRoutingParamProviderFactory(EventModule module,
      Provider<EventRepository> eventProvider) {
    this.module = module;
    this.eventProvider = eventProvider;
  }

  @Override
  public DirectionRoutingParamProvider get() {
    return provideEventDepartureRoutingParamProvider(module, eventProvider.get());
  }

  public static EventModule_ProvideEventDepartureRoutingParamProviderFactory create(
      EventModule module, Provider<EventRepository> eventProvider) {
    return new EventModule_ProvideEventDepartureRoutingParamProviderFactory(module, eventProvider);
  }

  /**
   * Static path for a repository the caller already holds, with the same null check as get().
   */
  public static DirectionRoutingParamProvider provideEventDepartureRoutingParamProvider(
      EventModule instance, EventRepository eventProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventDepartureRoutingParamProvider(eventProvider));
  }
}
