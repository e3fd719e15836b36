/*
 * Hands out an EventIntentConsumer by passing the EventSelectionDialogHandler from its provider to
 * EventModule.provideEventIntentConsumer. get() resolves the dialog handler and calls the static
 * provideEventIntentConsumer, which wraps the module call in a non-null check.
 */
package net.ixdavel.pellatia.feature.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.feature.events.intent.EventIntentConsumer;
import net.ixdavel.pellatia.feature.events.intent.EventSelectionDialogHandler;

public final class EventModule_ProvideEventIntentConsumerFactory implements Factory<EventIntentConsumer> {
  private final EventModule module;

  private final Provider<EventSelectionDialogHandler> eventSelectionDialogHandlerProvider;

  public EventModule_ProvideEventIntentConsumerFactory(EventModule module,
      Provider<EventSelectionDialogHandler> eventSelectionDialogHandlerProvider) {
    this.module = module;
    this.eventSelectionDialogHandlerProvider = eventSelectionDialogHandlerProvider;
  }

  @Override
  public EventIntentConsumer get() {
    // No result is kept here, so two get() calls invoke the module method twice.
    return provideEventIntentConsumer(module, eventSelectionDialogHandlerProvider.get());
  }

  public static EventModule_ProvideEventIntentConsumerFactory create(
      EventModule module,
      Provider<EventSelectionDialogHandler> eventSelectionDialogHandlerProvider) {
    return new EventModule_ProvideEventIntentConsumerFactory(module, eventSelectionDialogHandlerProvider);
  }

  public static EventIntentConsumer provideEventIntentConsumer(EventModule instance,
      EventSelectionDialogHandler eventSelectionDialogHandler) {
    // A null from the module surfaces as a NullPointerException at this point rather than later
    // inside a caller.
    return Preconditions.checkNotNullFromProvides(instance.provideEventIntentConsumer(eventSelectionDialogHandler));
  }
}
