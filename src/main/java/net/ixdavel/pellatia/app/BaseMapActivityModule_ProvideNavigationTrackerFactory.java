/*
 * Dagger factory for RoutableNavigationCountTracker. It resolves a DestinationRepository and
 * passes it to BaseMapActivityModule.provideNavigationTracker, which returns a new tracker
 * registered as a destination-change listener.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.routing.routable.DestinationRepository;
import net.ixdavel.pellatia.feature.navigation.tracker.RoutableNavigationCountTracker;

public final class BaseMapActivityModule_ProvideNavigationTrackerFactory implements Factory<RoutableNavigationCountTracker> {
  private final BaseMapActivityModule module;

  private final Provider<DestinationRepository> destinationRepositoryProvider;

  public BaseMapActivityModule_ProvideNavigationTrackerFactory(BaseMapActivityModule module,
      Provider<DestinationRepository> destinationRepositoryProvider) {
    this.module = module;
    this.destinationRepositoryProvider = destinationRepositoryProvider;
  }

  @Override
  public RoutableNavigationCountTracker get() {
    // Every call creates a new tracker and adds one more listener to the repository.
    return provideNavigationTracker(module, destinationRepositoryProvider.get());
  }

  public static BaseMapActivityModule_ProvideNavigationTrackerFactory create(
      BaseMapActivityModule module, Provider<DestinationRepository> destinationRepositoryProvider) {
    return new BaseMapActivityModule_ProvideNavigationTrackerFactory(module, destinationRepositoryProvider);
  }

  public static RoutableNavigationCountTracker provideNavigationTracker(BaseMapActivityModule instance,
      DestinationRepository destinationRepository) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideNavigationTracker(destinationRepository));
  }
}
