/*
 * Produces the KoelnmesseIntentConsumer by handing the EventSelectionDialogHandler from its
 * provider to EventModule.provideKoelnmesseIntentConsumer. It has the same shape as the event and
 * event-query intent consumer factories in this package. Its one dependency is resolved in get()
 * and passed to a static method that null-checks the module's result.
 */
package net.ixdavel.pellatia.feature.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.feature.events.intent.EventSelectionDialogHandler;
import net.ixdavel.pellatia.feature.events.intent.KoelnmesseIntentConsumer;

public final class EventModule_ProvideKoelnmesseIntentConsumerFactory implements Factory<KoelnmesseIntentConsumer> {
  private final EventModule module;

  private final Provider<EventSelectionDialogHandler> eventSelectionDialogHandlerProvider;

  public EventModule_ProvideKoelnmesseIntentConsumerFactory(EventModule module,
      Provider<EventSelectionDialogHandler> eventSelectionDialogHandlerProvider) {
    this.module = module;
    this.eventSelectionDialogHandlerProvider = eventSelectionDialogHandlerProvider;
  }

  @Override
  public KoelnmesseIntentConsumer get() {
    // The handler is fetched on each call, so this factory adds no caching of its own.
    return provideKoelnmesseIntentConsumer(module, eventSelectionDialogHandlerProvider.get());
  }

  public static EventModule_ProvideKoelnmesseIntentConsumerFactory create(
      EventModule module,
      Provider<EventSelectionDialogHandler> eventSelectionDialogHandlerProvider) {
    return new EventModule_ProvideKoelnmesseIntentConsumerFactory(module, eventSelectionDialogHandlerProvider);
  }

  public static KoelnmesseIntentConsumer provideKoelnmesseIntentConsumer(EventModule instance,
      EventSelectionDialogHandler eventSelectionDialogHandler) {
    // A null from the module raises NullPointerException here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideKoelnmesseIntentConsumer(eventSelectionDialogHandler));
  }
}
