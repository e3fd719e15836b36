/*
 * Supplies an EventSelectionDialogHandler to Dagger from a ContextProvider, an Executor, an
 * Android Handler, an EventRepository and an InfoFragmentDisplayHandler. get() draws one value
 * from each Provider and forwards them, with the stored EventModule, to the static
 * provideEventSelectionDialog, whose module call is wrapped in a null check. The result type is
 * the one that EventModule_ProvideKoelnmesseIntentConsumerFactory consumes, and the
 * InfoFragmentDisplayHandler input is the type that
 * EventModule_ProvideInfoFragmentDisplayHandlerFactory produces.
 */
package net.ixdavel.pellatia.events;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.events.info.InfoFragmentDisplayHandler;
import net.ixdavel.pellatia.events.intent.EventSelectionDialogHandler;
import net.ixdavel.pellatia.events.provider.EventRepository;

public final class EventModule_ProvideEventSelectionDialogFactory implements Factory<EventSelectionDialogHandler> {
  private final EventModule module;

  private final Provider<ContextProvider> contextProvider;

  /**
   * The Executor and the Handler are both passed through unchanged. Which one serves what purpose
   * is decided in EventModule, not here.
   */
  private final Provider<Executor> executorProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<EventRepository> eventRepositoryProvider;

  private final Provider<InfoFragmentDisplayHandler> infoFragmentDisplayHandlerProvider;

  public EventModule_ProvideEventSelectionDialogFactory(
      EventModule module,
      Provider<ContextProvider> contextProvider,
      Provider<Executor> executorProvider,
      Provider<Handler> handlerProvider,
      Provider<EventRepository> eventRepositoryProvider,
      Provider<InfoFragmentDisplayHandler> infoFragmentDisplayHandlerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
    this.handlerProvider = handlerProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.infoFragmentDisplayHandlerProvider = infoFragmentDisplayHandlerProvider;
  }

  @Override
  public EventSelectionDialogHandler get() {
    // No instance is cached, so each call repeats all five provider lookups and the module call.
    return provideEventSelectionDialog(module, contextProvider.get(), executorProvider.get(), handlerProvider.get(), eventRepositoryProvider.get(), infoFragmentDisplayHandlerProvider.get());
  }

  public static EventModule_ProvideEventSelectionDialogFactory create(EventModule module,
      Provider<ContextProvider> contextProvider, Provider<Executor> executorProvider,
      Provider<Handler> handlerProvider, Provider<EventRepository> eventRepositoryProvider,
      Provider<InfoFragmentDisplayHandler> infoFragmentDisplayHandlerProvider) {
    return new EventModule_ProvideEventSelectionDialogFactory(module, contextProvider, executorProvider, handlerProvider, eventRepositoryProvider, infoFragmentDisplayHandlerProvider);
  }

  /**
   * Callers that already hold all five dependencies can use this directly. A null from the module
   * becomes a NullPointerException.
   */
  public static EventSelectionDialogHandler provideEventSelectionDialog(EventModule instance,
      ContextProvider contextProvider, Executor executor, Handler handler,
      EventRepository eventRepository, InfoFragmentDisplayHandler infoFragmentDisplayHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventSelectionDialog(contextProvider, executor, handler, eventRepository, infoFragmentDisplayHandler));
  }
}
