/*
 * Builds EventSelectionDialogHandler instances for Dagger's generated object graph, which passes
 * in one Provider for each of the handler's four constructor dependencies. The static create
 * method wraps those providers in a factory, and each call to get then asks every provider for its
 * value and hands the four results to newInstance. newInstance calls the constructor directly, so
 * the dependencies can also be supplied without any Provider. Nothing is cached, so each get call
 * builds a new handler, and the providers decide whether their own values are shared.
 */
package net.ixdavel.pellatia.feature.events.intent;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.feature.events.info.InfoFragmentDisplayHandler;
import net.ixdavel.pellatia.feature.events.provider.EventRepository;
import net.ixdavel.pellatia.feature.history.repository.HistoryRepository;

public final class EventSelectionDialogHandler_Factory
    implements Factory<EventSelectionDialogHandler> {
  private final Provider<ContextProvider> contextProvider;

  private final Provider<EventRepository> eventRepositoryProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<InfoFragmentDisplayHandler> infoFragmentDisplayHandlerProvider;

  public EventSelectionDialogHandler_Factory(Provider<ContextProvider> contextProvider,
      Provider<EventRepository> eventRepositoryProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<InfoFragmentDisplayHandler> infoFragmentDisplayHandlerProvider) {
    this.contextProvider = contextProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.infoFragmentDisplayHandlerProvider = infoFragmentDisplayHandlerProvider;
  }

  @Override
  public EventSelectionDialogHandler get() {
    // The providers are read on every call and in the constructor's parameter order; changing the
    // order here or in newInstance would pass a repository into the wrong parameter.
    return newInstance(contextProvider.get(), eventRepositoryProvider.get(), historyRepositoryProvider.get(), infoFragmentDisplayHandlerProvider.get());
  }

  public static EventSelectionDialogHandler_Factory create(
      Provider<ContextProvider> contextProvider,
      Provider<EventRepository> eventRepositoryProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<InfoFragmentDisplayHandler> infoFragmentDisplayHandlerProvider) {
    return new EventSelectionDialogHandler_Factory(contextProvider, eventRepositoryProvider, historyRepositoryProvider, infoFragmentDisplayHandlerProvider);
  }

  /**
   * Proxies {@link EventSelectionDialogHandler#EventSelectionDialogHandler(ContextProvider, EventRepository, HistoryRepository, InfoFragmentDisplayHandler)}
   */
  public static EventSelectionDialogHandler newInstance(ContextProvider contextProvider,
      EventRepository eventRepository, HistoryRepository historyRepository,
      InfoFragmentDisplayHandler infoFragmentDisplayHandler) {
    // Callers that already hold concrete dependencies use this path, which skips the Provider
    // lookups.
    return new EventSelectionDialogHandler(contextProvider, eventRepository, historyRepository, infoFragmentDisplayHandler);
  }
}
