/*
 * Builds the TimeOfDayScoreProvider for Dagger from a navigation count tracker and a navigation
 * day-time tracker. Both are pulled from providers and passed to the module's
 * provideTimeOfDayScoreProvider. The result has the type that the score-provider array factory
 * requests as its first input, and that factory also asks for the same count-tracker type.
 */
package net.ixdavel.pellatia.suggestions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.navigation.tracker.RoutableNavigationCountTracker;
import net.ixdavel.pellatia.navigation.tracker.RoutableNavigationDayTimeTracker;
import net.ixdavel.pellatia.suggestions.repository.scoring.TimeOfDayScoreProvider;

public final class SuggestionsModule_ProvideTimeOfDayScoreProviderFactory implements Factory<TimeOfDayScoreProvider> {
  private final SuggestionsModule module;

  private final Provider<RoutableNavigationCountTracker> routableNavigationCountTrackerProvider;

  private final Provider<RoutableNavigationDayTimeTracker> routableNavigationDayTimeTrackerProvider;

  public SuggestionsModule_ProvideTimeOfDayScoreProviderFactory(SuggestionsModule module,
      Provider<RoutableNavigationCountTracker> routableNavigationCountTrackerProvider,
      Provider<RoutableNavigationDayTimeTracker> routableNavigationDayTimeTrackerProvider) {
    this.module = module;
    this.routableNavigationCountTrackerProvider = routableNavigationCountTrackerProvider;
    this.routableNavigationDayTimeTrackerProvider = routableNavigationDayTimeTrackerProvider;
  }

  @Override
  public TimeOfDayScoreProvider get() {
    // Both trackers are obtained from their providers on each call, so whether two calls see
    // shared tracker instances depends on how those trackers are bound.
    return provideTimeOfDayScoreProvider(module, routableNavigationCountTrackerProvider.get(), routableNavigationDayTimeTrackerProvider.get());
  }

  public static SuggestionsModule_ProvideTimeOfDayScoreProviderFactory create(
      SuggestionsModule module,
      Provider<RoutableNavigationCountTracker> routableNavigationCountTrackerProvider,
      Provider<RoutableNavigationDayTimeTracker> routableNavigationDayTimeTrackerProvider) {
    return new SuggestionsModule_ProvideTimeOfDayScoreProviderFactory(module, routableNavigationCountTrackerProvider, routableNavigationDayTimeTrackerProvider);
  }

  public static TimeOfDayScoreProvider provideTimeOfDayScoreProvider(
      SuggestionsModule instance,
      RoutableNavigationCountTracker routableNavigationCountTracker,
      RoutableNavigationDayTimeTracker routableNavigationDayTimeTracker) {
    // Throws NullPointerException if the module returns null, so a TimeOfDayScoreProvider obtained
    // through this factory is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideTimeOfDayScoreProvider(routableNavigationCountTracker, routableNavigationDayTimeTracker));
  }
}
