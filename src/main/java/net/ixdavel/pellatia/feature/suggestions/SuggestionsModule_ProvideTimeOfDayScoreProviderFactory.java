/*
 * Produces TimeOfDayScoreProvider from SuggestionsModule.provideTimeOfDayScoreProvider. get()
 * pulls the count tracker and the day-time tracker from their Providers and hands them to the
 * static helper. The helper calls the module method and throws a NullPointerException on a null
 * result. Nothing is cached, so each get() builds a new provider with its own hour-of-day lambda.
 */
package net.ixdavel.pellatia.feature.suggestions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.feature.navigation.tracker.RoutableNavigationCountTracker;
import net.ixdavel.pellatia.feature.navigation.tracker.RoutableNavigationDayTimeTracker;
import net.ixdavel.pellatia.feature.suggestions.repository.scoring.TimeOfDayScoreProvider;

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
    // Arguments follow the module method's parameter order, count tracker first. The module
    // reorders them for the TimeOfDayScoreProvider constructor.
    return provideTimeOfDayScoreProvider(module, routableNavigationCountTrackerProvider.get(), routableNavigationDayTimeTrackerProvider.get());
  }

  public static SuggestionsModule_ProvideTimeOfDayScoreProviderFactory create(
      SuggestionsModule module,
      Provider<RoutableNavigationCountTracker> routableNavigationCountTrackerProvider,
      Provider<RoutableNavigationDayTimeTracker> routableNavigationDayTimeTrackerProvider) {
    return new SuggestionsModule_ProvideTimeOfDayScoreProviderFactory(module, routableNavigationCountTrackerProvider, routableNavigationDayTimeTrackerProvider);
  }

  /**
   * Static form for callers that already hold both trackers.
   */
  public static TimeOfDayScoreProvider provideTimeOfDayScoreProvider(SuggestionsModule instance,
      RoutableNavigationCountTracker routableNavigationCountTracker,
      RoutableNavigationDayTimeTracker routableNavigationDayTimeTracker) {
    return Preconditions.checkNotNullFromProvides(instance.provideTimeOfDayScoreProvider(routableNavigationCountTracker, routableNavigationDayTimeTracker));
  }
}
