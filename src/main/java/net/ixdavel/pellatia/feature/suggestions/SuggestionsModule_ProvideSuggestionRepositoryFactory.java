/*
 * Produces the FavorableSuggestionRepository built by
 * SuggestionsModule.provideSuggestionRepository. get() resolves the history and calendar
 * repositories from their Providers and passes them to the module method. A null result is
 * rejected with a NullPointerException. Each get() yields a new repository, since nothing is
 * cached here.
 */
package net.ixdavel.pellatia.feature.suggestions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.calendar.repository.CalendarRepository;
import net.ixdavel.pellatia.feature.history.repository.HistoryRepository;
import net.ixdavel.pellatia.feature.suggestions.repository.FavorableSuggestionRepository;

public final class SuggestionsModule_ProvideSuggestionRepositoryFactory implements Factory<FavorableSuggestionRepository> {
  private final SuggestionsModule module;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<CalendarRepository> calendarRepositoryProvider;

  public SuggestionsModule_ProvideSuggestionRepositoryFactory(SuggestionsModule module,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<CalendarRepository> calendarRepositoryProvider) {
    this.module = module;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.calendarRepositoryProvider = calendarRepositoryProvider;
  }

  @Override
  public FavorableSuggestionRepository get() {
    // History is resolved before calendar. This matches the module method's parameter order and
    // the order of the list it builds.
    return provideSuggestionRepository(module, historyRepositoryProvider.get(), calendarRepositoryProvider.get());
  }

  public static SuggestionsModule_ProvideSuggestionRepositoryFactory create(
      SuggestionsModule module, Provider<HistoryRepository> historyRepositoryProvider,
      Provider<CalendarRepository> calendarRepositoryProvider) {
    return new SuggestionsModule_ProvideSuggestionRepositoryFactory(module, historyRepositoryProvider, calendarRepositoryProvider);
  }

  public static FavorableSuggestionRepository provideSuggestionRepository(SuggestionsModule instance,
      HistoryRepository historyRepository, CalendarRepository calendarRepository) {
    // Static form for callers that already hold both repositories; no Provider is involved.
    return Preconditions.checkNotNullFromProvides(instance.provideSuggestionRepository(historyRepository, calendarRepository));
  }
}
