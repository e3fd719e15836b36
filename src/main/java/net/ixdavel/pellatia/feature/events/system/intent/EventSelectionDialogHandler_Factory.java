/*
 * Builds EventSelectionDialogHandler instances from a context provider, an event repository, a
 * history repository and an event stack navigator, each reached through a Provider stored at
 * construction. get() resolves all four and passes them to newInstance, which is the only place
 * that calls the handler constructor. If that constructor's signature changes, newInstance and the
 * argument order in get() must change together. create() is a static equivalent of the
 * constructor.
 */
package net.ixdavel.pellatia.feature.events.system.intent;

import dagger.internal.Factory;
import dagger.internal.Provider;

import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.navigation.stack.StackNavigator;
import net.ixdavel.pellatia.feature.events.domain.repository.EventRepository;
import net.ixdavel.pellatia.feature.events.ui.navigation.target.EventNavigationTarget;
import net.ixdavel.pellatia.feature.history.repository.HistoryRepository;

public final class EventSelectionDialogHandler_Factory
    implements Factory<EventSelectionDialogHandler> {
  /**
   * The Providers are only stored here, and nothing is resolved until get() runs, so building the
   * factory never builds any dependency.
   */
  private final Provider<ContextProvider> contextProvider;

  private final Provider<EventRepository> eventRepositoryProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<StackNavigator<EventNavigationTarget>> navigatorProvider;

  public EventSelectionDialogHandler_Factory(Provider<ContextProvider> contextProvider,
      Provider<EventRepository> eventRepositoryProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<StackNavigator<EventNavigationTarget>> navigatorProvider) {
    this.contextProvider = contextProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public EventSelectionDialogHandler get() {
    // Arguments are fetched in constructor parameter order. Each call asks every Provider again,
    // so whether two handlers share a repository or navigator depends on how those Providers are
    // bound.
    return newInstance(contextProvider.get(), eventRepositoryProvider.get(), historyRepositoryProvider.get(), navigatorProvider.get());
  }

  public static EventSelectionDialogHandler_Factory create(
      Provider<ContextProvider> contextProvider, Provider<EventRepository> eventRepositoryProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<StackNavigator<EventNavigationTarget>> navigatorProvider) {
    return new EventSelectionDialogHandler_Factory(contextProvider, eventRepositoryProvider, historyRepositoryProvider, navigatorProvider);
  }

  public static EventSelectionDialogHandler newInstance(ContextProvider contextProvider,
      EventRepository eventRepository, HistoryRepository historyRepository,
      StackNavigator<EventNavigationTarget> navigator) {
    return new EventSelectionDialogHandler(contextProvider, eventRepository, historyRepository, navigator);
  }
}
