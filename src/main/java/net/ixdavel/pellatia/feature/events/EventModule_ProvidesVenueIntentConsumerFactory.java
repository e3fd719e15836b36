/*
 * Supplies a VenueIntentConsumer by passing an EventSelectionDialogHandler, resolved from its
 * provider, to EventModule.providesVenueIntentConsumer and rejecting a null result.
 */
package net.ixdavel.pellatia.feature.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.feature.events.intent.EventSelectionDialogHandler;
import net.ixdavel.pellatia.feature.events.intent.VenueIntentConsumer;

public final class EventModule_ProvidesVenueIntentConsumerFactory implements Factory<VenueIntentConsumer> {
  private final EventModule module;

  private final Provider<EventSelectionDialogHandler> eventSelectionDialogHandlerProvider;

  public EventModule_ProvidesVenueIntentConsumerFactory(EventModule module,
      Provider<EventSelectionDialogHandler> eventSelectionDialogHandlerProvider) {
    this.module = module;
    this.eventSelectionDialogHandlerProvider = eventSelectionDialogHandlerProvider;
  }

  @Override
  public VenueIntentConsumer get() {
    // The handler provider is resolved on every get(), so an unscoped handler gives each consumer
    // its own handler.
    return providesVenueIntentConsumer(module, eventSelectionDialogHandlerProvider.get());
  }

  public static EventModule_ProvidesVenueIntentConsumerFactory create(EventModule module,
      Provider<EventSelectionDialogHandler> eventSelectionDialogHandlerProvider) {
    return new EventModule_ProvidesVenueIntentConsumerFactory(module, eventSelectionDialogHandlerProvider);
  }

  public static VenueIntentConsumer providesVenueIntentConsumer(EventModule module,
      EventSelectionDialogHandler eventSelectionDialogHandler) {
    // A null from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.providesVenueIntentConsumer(eventSelectionDialogHandler));
  }
}
