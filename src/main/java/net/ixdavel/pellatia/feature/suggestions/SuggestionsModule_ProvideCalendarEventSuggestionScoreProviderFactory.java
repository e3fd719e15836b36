/*
 * Exposes SuggestionsModule.provideCalendarEventSuggestionScoreProvider as a Factory. get() goes
 * through the static helper, which throws a NullPointerException if the module returns null. Each
 * get() creates a new object, since nothing is cached in this class.
 */
package net.ixdavel.pellatia.feature.suggestions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.feature.suggestions.repository.ScoreBasedSuggestionRepository;

public final class SuggestionsModule_ProvideCalendarEventSuggestionScoreProviderFactory implements Factory<ScoreBasedSuggestionRepository.SuggestionScoreProvider> {
  private final SuggestionsModule module;

  public SuggestionsModule_ProvideCalendarEventSuggestionScoreProviderFactory(
      SuggestionsModule module) {
    this.module = module;
  }

  @Override
  public ScoreBasedSuggestionRepository.SuggestionScoreProvider get() {
    return provideCalendarEventSuggestionScoreProvider(module);
  }

  public static SuggestionsModule_ProvideCalendarEventSuggestionScoreProviderFactory create(
      SuggestionsModule module) {
    return new SuggestionsModule_ProvideCalendarEventSuggestionScoreProviderFactory(module);
  }

  public static ScoreBasedSuggestionRepository.SuggestionScoreProvider provideCalendarEventSuggestionScoreProvider(
      SuggestionsModule instance) {
    // Lets callers holding a module obtain the value without creating a factory instance.
    return Preconditions.checkNotNullFromProvides(instance.provideCalendarEventSuggestionScoreProvider());
  }
}
