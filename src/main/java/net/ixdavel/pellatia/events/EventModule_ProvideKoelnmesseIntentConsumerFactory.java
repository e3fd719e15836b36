/*
 * Supplies a KoelnmesseIntentConsumer to Dagger by resolving an EventSelectionDialogHandler, the
 * type that EventModule_ProvideEventSelectionDialogFactory produces, and passing it to
 * EventModule.provideKoelnmesseIntentConsumer. get() and the static
 * provideKoelnmesseIntentConsumer both end in that module call, wrapped in a null check.
 */
package net.ixdavel.pellatia.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.events.intent.EventSelectionDialogHandler;
import net.ixdavel.pellatia.events.intent.KoelnmesseIntentConsumer;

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
    // The dialog handler is requested anew on each call. Whether it is the same object each time
    // depends on how its binding is scoped, not on this class.
    return provideKoelnmesseIntentConsumer(module, eventSelectionDialogHandlerProvider.get());
  }

  public static EventModule_ProvideKoelnmesseIntentConsumerFactory create(EventModule module,
      Provider<EventSelectionDialogHandler> eventSelectionDialogHandlerProvider) {
    return new EventModule_ProvideKoelnmesseIntentConsumerFactory(module, eventSelectionDialogHandlerProvider);
  }

  public static KoelnmesseIntentConsumer provideKoelnmesseIntentConsumer(EventModule instance,
      EventSelectionDialogHandler eventSelectionDialogHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideKoelnmesseIntentConsumer(eventSelectionDialogHandler));
  }
}
