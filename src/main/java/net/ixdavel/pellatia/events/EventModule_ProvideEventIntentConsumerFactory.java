/*
 * Creates EventIntentConsumer on demand: get() resolves the EventSelectionDialogHandler Provider
 * and passes the handler to the module's provideEventIntentConsumer.
 * Preconditions.checkNotNullFromProvides throws if the module returns null.
 */
package net.ixdavel.pellatia.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.events.intent.EventIntentConsumer;
import net.ixdavel.pellatia.events.intent.EventSelectionDialogHandler;

public final class EventModule_ProvideEventIntentConsumerFactory implements Factory<EventIntentConsumer> {
  private final EventModule module;

  /**
   * Held unresolved, so the dialog handler is only obtained when get() runs.
   */
  private final Provider<EventSelectionDialogHandler> eventSelectionDialogHandlerProvider;

  public EventModule_ProvideEventIntentConsumerFactory(EventModule module,
      Provider<EventSelectionDialogHandler> eventSelectionDialogHandlerProvider) {
    this.module = module;
    this.eventSelectionDialogHandlerProvider = eventSelectionDialogHandlerProvider;
  }

  @Override
  public EventIntentConsumer get() {
    // Each call resolves the provider again and calls the module method anew, since this class
    // does no caching.
    return provideEventIntentConsumer(module, eventSelectionDialogHandlerProvider.get());
  }

  public static EventModule_ProvideEventIntentConsumerFactory create(EventModule module,
      Provider<EventSelectionDialogHandler> eventSelectionDialogHandlerProvider) {
    return new EventModule_ProvideEventIntentConsumerFactory(module, eventSelectionDialogHandlerProvider);
  }

  /**
   * Same path as get() for a handler the caller already holds.
   */
  public static EventIntentConsumer provideEventIntentConsumer(EventModule instance,
      EventSelectionDialogHandler eventSelectionDialogHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventIntentConsumer(eventSelectionDialogHandler));
  }
}
