/*
 * Supplies the calendar event score provider by calling the module's provider method, which takes
 * no arguments, and rejecting a null result.
 */
package net.ixdavel.pellatia.suggestions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.suggestions.repository.ScoreBasedSuggestionRepository;

public final class SuggestionsModule_ProvideCalendarEventSuggestionScoreProviderFactory implements Factory<ScoreBasedSuggestionRepository.SuggestionScoreProvider> {
  private final SuggestionsModule module;

  public SuggestionsModule_ProvideCalendarEventSuggestionScoreProviderFactory(SuggestionsModule module) {
    this.module = module;
  }

  @Override
  public ScoreBasedSuggestionRepository.SuggestionScoreProvider get() {
    // Each call reruns the module method. This class keeps no instance of its own.
    return provideCalendarEventSuggestionScoreProvider(module);
  }

  public static SuggestionsModule_ProvideCalendarEventSuggestionScoreProviderFactory create(
      SuggestionsModule module) {
    return new SuggestionsModule_ProvideCalendarEventSuggestionScoreProviderFactory(module);
  }

  public static ScoreBasedSuggestionRepository.SuggestionScoreProvider provideCalendarEventSuggestionScoreProvider(
      SuggestionsModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideCalendarEventSuggestionScoreProvider());
  }
}
