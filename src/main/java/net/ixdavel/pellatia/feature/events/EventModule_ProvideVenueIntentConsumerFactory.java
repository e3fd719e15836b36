/*
 * Provides a VenueIntentConsumer built around an EventSelectionDialogHandler. get fetches the
 * handler and calls the static provideVenueIntentConsumer, which delegates to EventModule.INSTANCE
 * and throws if no consumer comes back. Each get asks the module again rather than reusing an
 * earlier consumer.
 */
package net.ixdavel.pellatia.feature.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.pellatia.feature.events.system.intent.EventSelectionDialogHandler;
import net.ixdavel.pellatia.feature.events.system.intent.VenueIntentConsumer;

public final class EventModule_ProvideVenueIntentConsumerFactory implements Factory<VenueIntentConsumer> {
  private final Provider<EventSelectionDialogHandler> eventSelectionDialogHandlerProvider;

  private EventModule_ProvideVenueIntentConsumerFactory(
      Provider<EventSelectionDialogHandler> eventSelectionDialogHandlerProvider) {
    this.eventSelectionDialogHandlerProvider = eventSelectionDialogHandlerProvider;
  }

  @Override
  public VenueIntentConsumer get() {
    // The handler is read at call time, so each consumer gets whatever the handler provider
    // returns at that moment.
    return provideVenueIntentConsumer(eventSelectionDialogHandlerProvider.get());
  }

  public static EventModule_ProvideVenueIntentConsumerFactory create(
      Provider<EventSelectionDialogHandler> eventSelectionDialogHandlerProvider) {
    return new EventModule_ProvideVenueIntentConsumerFactory(eventSelectionDialogHandlerProvider);
  }

  public static VenueIntentConsumer provideVenueIntentConsumer(
      EventSelectionDialogHandler eventSelectionDialogHandler) {
    return Preconditions.checkNotNullFromProvides(EventModule.INSTANCE.provideVenueIntentConsumer(eventSelectionDialogHandler));
  }
}
