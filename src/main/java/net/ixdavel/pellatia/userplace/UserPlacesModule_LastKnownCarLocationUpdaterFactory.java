/*
 * Dagger factory that yields a CarLocationRepository by delegating to
 * UserPlacesModule.lastKnownCarLocationUpdater. get() resolves both providers on each call and
 * hands them to the static helper. The helper invokes the module method and rejects a null result.
 * Nothing here caches, so each get() builds a new repository and registers another navigation
 * listener.
 */
package net.ixdavel.pellatia.userplace;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler;
import net.ixdavel.pellatia.userplace.car.CarLocationRepository;

public final class UserPlacesModule_LastKnownCarLocationUpdaterFactory implements Factory<CarLocationRepository> {
  private final UserPlacesModule module;

  private final Provider<NavigationEventHandler> navigationEventHandlerProvider;

  private final Provider<LocationRepository> positionReadOnlyProvider;

  public UserPlacesModule_LastKnownCarLocationUpdaterFactory(UserPlacesModule module,
      Provider<NavigationEventHandler> navigationEventHandlerProvider,
      Provider<LocationRepository> positionReadOnlyProvider) {
    this.module = module;
    this.navigationEventHandlerProvider = navigationEventHandlerProvider;
    this.positionReadOnlyProvider = positionReadOnlyProvider;
  }

  @Override
  public CarLocationRepository get() {
    return lastKnownCarLocationUpdater(module, navigationEventHandlerProvider.get(), positionReadOnlyProvider.get());
  }

  /**
   * Static creator that only stores the module and providers; nothing is resolved until get().
   */
  public static UserPlacesModule_LastKnownCarLocationUpdaterFactory create(UserPlacesModule module,
      Provider<NavigationEventHandler> navigationEventHandlerProvider,
      Provider<LocationRepository> positionReadOnlyProvider) {
    return new UserPlacesModule_LastKnownCarLocationUpdaterFactory(module, navigationEventHandlerProvider, positionReadOnlyProvider);
  }

  public static CarLocationRepository lastKnownCarLocationUpdater(UserPlacesModule instance,
      NavigationEventHandler navigationEventHandler, LocationRepository positionReadOnlyProvider) {
    // checkNotNullFromProvides throws if the @Provides method returns null, so a null fails here
    // instead of later at the point of use.
    return Preconditions.checkNotNullFromProvides(instance.lastKnownCarLocationUpdater(navigationEventHandler, positionReadOnlyProvider));
  }
}
