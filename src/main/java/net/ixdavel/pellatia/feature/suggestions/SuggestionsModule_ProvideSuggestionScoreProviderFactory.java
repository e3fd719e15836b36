/*
 * Produces the score-provider array from SuggestionsModule.provideSuggestionScoreProvider. get()
 * pulls the time-of-day provider, the navigation count tracker and the calendar-event provider
 * from their Providers. It passes them through the static helper, which calls the module method
 * and throws a NullPointerException on a null array. Each call returns a new four-element array,
 * so an array a caller keeps is not shared with later calls.
 */
package net.ixdavel.pellatia.feature.suggestions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.feature.navigation.tracker.RoutableNavigationCountTracker;
import net.ixdavel.pellatia.feature.suggestions.repository.ScoreBasedSuggestionRepository;
import net.ixdavel.pellatia.feature.suggestions.repository.scoring.TimeOfDayScoreProvider;

public final class SuggestionsModule_ProvideSuggestionScoreProviderFactory implements Factory<ScoreBasedSuggestionRepository.SuggestionScoreProvider[]> {
  private final SuggestionsModule module;

  private final Provider<TimeOfDayScoreProvider> timeOfDayScoreProvider;

  private final Provider<RoutableNavigationCountTracker> routableNavigationCountTrackerProvider;

  private final Provider<ScoreBasedSuggestionRepository.SuggestionScoreProvider> calendarEventSuggestionScoreProvider;

  public SuggestionsModule_ProvideSuggestionScoreProviderFactory(SuggestionsModule module,
      Provider<TimeOfDayScoreProvider> timeOfDayScoreProvider,
      Provider<RoutableNavigationCountTracker> routableNavigationCountTrackerProvider,
      Provider<ScoreBasedSuggestionRepository.SuggestionScoreProvider> calendarEventSuggestionScoreProvider) {
    this.module = module;
    this.timeOfDayScoreProvider = timeOfDayScoreProvider;
    this.routableNavigationCountTrackerProvider = routableNavigationCountTrackerProvider;
    this.calendarEventSuggestionScoreProvider = calendarEventSuggestionScoreProvider;
  }

  @Override
  public ScoreBasedSuggestionRepository.SuggestionScoreProvider[] get() {
    // The tracker itself is passed, not a score provider. The module method wraps it in a new
    // RoutingCountScoreProvider on every call.
    return provideSuggestionScoreProvider(module, timeOfDayScoreProvider.get(), routableNavigationCountTrackerProvider.get(), calendarEventSuggestionScoreProvider.get());
  }

  public static SuggestionsModule_ProvideSuggestionScoreProviderFactory create(
      SuggestionsModule module, Provider<TimeOfDayScoreProvider> timeOfDayScoreProvider,
      Provider<RoutableNavigationCountTracker> routableNavigationCountTrackerProvider,
      Provider<ScoreBasedSuggestionRepository.SuggestionScoreProvider> calendarEventSuggestionScoreProvider) {
    return new SuggestionsModule_ProvideSuggestionScoreProviderFactory(module, timeOfDayScoreProvider, routableNavigationCountTrackerProvider, calendarEventSuggestionScoreProvider);
  }

  /**
   * Static form for callers that already hold the three resolved values.
   */
  public static ScoreBasedSuggestionRepository.SuggestionScoreProvider[] provideSuggestionScoreProvider(
      SuggestionsModule instance, TimeOfDayScoreProvider timeOfDayScoreProvider,
      RoutableNavigationCountTracker routableNavigationCountTracker,
      ScoreBasedSuggestionRepository.SuggestionScoreProvider calendarEventSuggestionScoreProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideSuggestionScoreProvider(timeOfDayScoreProvider, routableNavigationCountTracker, calendarEventSuggestionScoreProvider));
  }
}
