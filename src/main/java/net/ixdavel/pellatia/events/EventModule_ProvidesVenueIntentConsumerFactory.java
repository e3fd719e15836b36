/*
 * Supplies the venue intent consumer for injection by taking an event selection dialog handler
 * from its provider and passing it to the module's providesVenueIntentConsumer, with no caching
 * between calls.
 */
package net.ixdavel.pellatia.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.events.intent.EventSelectionDialogHandler;
import net.ixdavel.pellatia.events.intent.VenueIntentConsumer;

public final class EventModule_ProvidesVenueIntentConsumerFactory implements Factory<VenueIntentConsumer> {
  private final EventModule module;

  private final Provider<EventSelectionDialogHandler> eventSelectionDialogHandlerProvider;

  public EventModule_ProvidesVenueIntentConsumerFactory(
      EventModule module,
      Provider<EventSelectionDialogHandler> eventSelectionDialogHandlerProvider) {
    this.module = module;
    this.eventSelectionDialogHandlerProvider = eventSelectionDialogHandlerProvider;
  }

  @Override
  public VenueIntentConsumer get() {
    // A handler is requested from the provider on every get, before the module is called.
    return providesVenueIntentConsumer(module, eventSelectionDialogHandlerProvider.get());
  }

  public static EventModule_ProvidesVenueIntentConsumerFactory create(EventModule module,
      Provider<EventSelectionDialogHandler> eventSelectionDialogHandlerProvider) {
    return new EventModule_ProvidesVenueIntentConsumerFactory(module, eventSelectionDialogHandlerProvider);
  }

  public static VenueIntentConsumer providesVenueIntentConsumer(EventModule instance,
      EventSelectionDialogHandler eventSelectionDialogHandler) {
    // Throws NullPointerException through checkNotNullFromProvides if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesVenueIntentConsumer(eventSelectionDialogHandler));
  }
}
