/*
 * Assembles the array of suggestion score providers for Dagger. It gathers three inputs: a
 * time-of-day score provider, a navigation count tracker, and a provider bound to the plain
 * SuggestionScoreProvider type for calendar events. These are passed to the module's
 * provideSuggestionScoreProvider. The array's length and order are decided inside that module
 * method, not here. The instance get() and the static helper both end in the same not-null check.
 */
package net.ixdavel.pellatia.suggestions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.navigation.tracker.RoutableNavigationCountTracker;
import net.ixdavel.pellatia.suggestions.repository.ScoreBasedSuggestionRepository;
import net.ixdavel.pellatia.suggestions.repository.scoring.TimeOfDayScoreProvider;

public final class SuggestionsModule_ProvideSuggestionScoreProviderFactory implements Factory<ScoreBasedSuggestionRepository.SuggestionScoreProvider[]> {
  private final SuggestionsModule module;

  private final Provider<TimeOfDayScoreProvider> timeOfDayScoreProvider;

  private final Provider<RoutableNavigationCountTracker> routableNavigationCountTrackerProvider;

  /**
   * This is typed only as the SuggestionScoreProvider interface, so which implementation arrives
   * depends on whatever binding supplies this provider.
   */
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
    // The three dependencies are fetched in constructor order on every call, and the module is
    // asked again each time, so one injection can receive a different array from the next.
    return provideSuggestionScoreProvider(module, timeOfDayScoreProvider.get(), routableNavigationCountTrackerProvider.get(), calendarEventSuggestionScoreProvider.get());
  }

  public static SuggestionsModule_ProvideSuggestionScoreProviderFactory create(
      SuggestionsModule module,
      Provider<TimeOfDayScoreProvider> timeOfDayScoreProvider,
      Provider<RoutableNavigationCountTracker> routableNavigationCountTrackerProvider,
      Provider<ScoreBasedSuggestionRepository.SuggestionScoreProvider> calendarEventSuggestionScoreProvider) {
    return new SuggestionsModule_ProvideSuggestionScoreProviderFactory(module, timeOfDayScoreProvider, routableNavigationCountTrackerProvider, calendarEventSuggestionScoreProvider);
  }

  public static ScoreBasedSuggestionRepository.SuggestionScoreProvider[] provideSuggestionScoreProvider(
      SuggestionsModule instance, TimeOfDayScoreProvider timeOfDayScoreProvider,
      RoutableNavigationCountTracker routableNavigationCountTracker,
      ScoreBasedSuggestionRepository.SuggestionScoreProvider calendarEventSuggestionScoreProvider) {
    // A null array from the module raises NullPointerException, while an empty array passes this
    // check unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideSuggestionScoreProvider(timeOfDayScoreProvider, routableNavigationCountTracker, calendarEventSuggestionScoreProvider));
  }
}
