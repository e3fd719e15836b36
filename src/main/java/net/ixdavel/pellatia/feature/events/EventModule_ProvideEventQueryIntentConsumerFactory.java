/*
 * Produces an EventQueryIntentConsumer via EventModule.provideEventQueryIntentConsumer, whose only
 * input is the EventSelectionDialogHandler. The same dialog-handler type also feeds the event
 * intent and Koelnmesse intent consumer factories in this package, and whether they share one
 * instance depends on the provider passed to each. get() fetches the handler and calls the static
 * provideEventQueryIntentConsumer, which adds the non-null check.
 */
package net.ixdavel.pellatia.feature.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.feature.events.intent.EventQueryIntentConsumer;
import net.ixdavel.pellatia.feature.events.intent.EventSelectionDialogHandler;

public final class EventModule_ProvideEventQueryIntentConsumerFactory implements Factory<EventQueryIntentConsumer> {
  private final EventModule module;

  private final Provider<EventSelectionDialogHandler> eventSelectionDialogHandlerProvider;

  public EventModule_ProvideEventQueryIntentConsumerFactory(EventModule module,
      Provider<EventSelectionDialogHandler> eventSelectionDialogHandlerProvider) {
    this.module = module;
    this.eventSelectionDialogHandlerProvider = eventSelectionDialogHandlerProvider;
  }

  @Override
  public EventQueryIntentConsumer get() {
    // Nothing is cached; each call runs the module method again.
    return provideEventQueryIntentConsumer(module, eventSelectionDialogHandlerProvider.get());
  }

  public static EventModule_ProvideEventQueryIntentConsumerFactory create(
      EventModule module,
      Provider<EventSelectionDialogHandler> eventSelectionDialogHandlerProvider) {
    return new EventModule_ProvideEventQueryIntentConsumerFactory(module, eventSelectionDialogHandlerProvider);
  }

  public static EventQueryIntentConsumer provideEventQueryIntentConsumer(EventModule instance,
      EventSelectionDialogHandler eventSelectionDialogHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventQueryIntentConsumer(eventSelectionDialogHandler));
  }
}
