/*
 * Supplies a FavorableSuggestionRepository to Dagger injection. It pulls a history repository and
 * a calendar repository from their providers and hands both to the module's
 * provideSuggestionRepository method. The instance get() and the static helper follow the same
 * path, so the null check applies whichever one is used.
 */
package net.ixdavel.pellatia.suggestions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.calendar.repository.CalendarRepository;
import net.ixdavel.pellatia.history.repository.HistoryRepository;
import net.ixdavel.pellatia.suggestions.repository.FavorableSuggestionRepository;

public final class SuggestionsModule_ProvideSuggestionRepositoryFactory implements Factory<FavorableSuggestionRepository> {
  /**
   * This is the module object whose method builds the repository, and every get() call delegates
   * to it.
   */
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
    // Nothing is cached here: each call fetches both dependencies from their providers again and
    // asks the module again.
    return provideSuggestionRepository(module, historyRepositoryProvider.get(), calendarRepositoryProvider.get());
  }

  public static SuggestionsModule_ProvideSuggestionRepositoryFactory create(SuggestionsModule module,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<CalendarRepository> calendarRepositoryProvider) {
    return new SuggestionsModule_ProvideSuggestionRepositoryFactory(module, historyRepositoryProvider, calendarRepositoryProvider);
  }

  public static FavorableSuggestionRepository provideSuggestionRepository(
      SuggestionsModule instance, HistoryRepository historyRepository,
      CalendarRepository calendarRepository) {
    // A null result from the module throws NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideSuggestionRepository(historyRepository, calendarRepository));
  }
}
