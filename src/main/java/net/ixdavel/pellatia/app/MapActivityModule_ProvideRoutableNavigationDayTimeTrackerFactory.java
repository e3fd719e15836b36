/*
 * Yields a RoutableNavigationDayTimeTracker built by the module from a DestinationRepository.
 * get() pulls the repository from its Provider and calls provideRoutableNavigationDayTimeTracker
 * each time, with nothing cached in this class. Dagger's null check stops a null tracker from
 * being injected.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.routing.routable.DestinationRepository;
import net.ixdavel.pellatia.feature.navigation.tracker.RoutableNavigationDayTimeTracker;

public final class MapActivityModule_ProvideRoutableNavigationDayTimeTrackerFactory implements Factory<RoutableNavigationDayTimeTracker> {
  private final MapActivityModule module;

  /**
   * Sole dependency of the tracker. It is fetched per get(), so the repository's lifetime is
   * decided by whatever supplies this Provider.
   */
  private final Provider<DestinationRepository> destinationRepositoryProvider;

  public MapActivityModule_ProvideRoutableNavigationDayTimeTrackerFactory(
      MapActivityModule module,
      Provider<DestinationRepository> destinationRepositoryProvider) {
    this.module = module;
    this.destinationRepositoryProvider = destinationRepositoryProvider;
  }

  @Override
  public RoutableNavigationDayTimeTracker get() {
    return provideRoutableNavigationDayTimeTracker(module, destinationRepositoryProvider.get());
  }

  public static MapActivityModule_ProvideRoutableNavigationDayTimeTrackerFactory create(
      MapActivityModule module,
      Provider<DestinationRepository> destinationRepositoryProvider) {
    return new MapActivityModule_ProvideRoutableNavigationDayTimeTrackerFactory(module, destinationRepositoryProvider);
  }

  /**
   * Bypasses the Provider and accepts an already-resolved repository.
   */
  public static RoutableNavigationDayTimeTracker provideRoutableNavigationDayTimeTracker(
      MapActivityModule module, DestinationRepository destinationRepository) {
    // Fails with NullPointerException if the module's tracker is null.
    return Preconditions.checkNotNullFromProvides(module.provideRoutableNavigationDayTimeTracker(destinationRepository));
  }
}
