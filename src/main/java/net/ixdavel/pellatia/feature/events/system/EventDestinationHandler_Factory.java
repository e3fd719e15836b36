/*
 * Dagger factory that builds an EventDestinationHandler from a provider of
 * EventSelectionDialogHandler. create wraps the provider. Each get() call asks the provider for a
 * dialog handler and passes it to newInstance, so every call returns a new
 * EventDestinationHandler.
 */
package net.ixdavel.pellatia.feature.events.system;

import dagger.internal.Factory;
import dagger.internal.Provider;

import net.ixdavel.pellatia.feature.events.intent.EventSelectionDialogHandler;

public final class EventDestinationHandler_Factory implements Factory<EventDestinationHandler> {
  private final Provider<EventSelectionDialogHandler>
      eventSelectionDialogHandlerProvider;

  private EventDestinationHandler_Factory(
      Provider<EventSelectionDialogHandler> eventSelectionDialogHandlerProvider) {
    this.eventSelectionDialogHandlerProvider = eventSelectionDialogHandlerProvider;
  }

  @Override
  public EventDestinationHandler get() {
    return newInstance(eventSelectionDialogHandlerProvider.get());
  }

  public static EventDestinationHandler_Factory create(
      Provider<EventSelectionDialogHandler> eventSelectionDialogHandlerProvider) {
    return new EventDestinationHandler_Factory(eventSelectionDialogHandlerProvider);
  }

  /**
   * Lets code that already holds a dialog handler build the object without going through a
   * provider.
   */
  public static EventDestinationHandler newInstance(
      EventSelectionDialogHandler eventSelectionDialogHandler) {
    return new EventDestinationHandler(eventSelectionDialogHandler);
  }
}
