/*
 * Dagger factory for the module's car location repository. Each get resolves the NavigationSdk
 * provider and calls the module method through the static helper, which rejects a null return via
 * checkNotNullFromProvides. The factory itself caches nothing, so each get calls the module method
 * again.
 */
package net.ixdavel.pellatia.feature.userplace;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.feature.userplace.car.CarLocationRepository;

public final class UserPlacesModule_LastKnownCarLocationUpdaterFactory implements Factory<CarLocationRepository> {
  private final UserPlacesModule module;

  private final Provider<NavigationSdk> navigationEventHandlerProvider;

  public UserPlacesModule_LastKnownCarLocationUpdaterFactory(UserPlacesModule module,
      Provider<NavigationSdk> navigationEventHandlerProvider) {
    this.module = module;
    this.navigationEventHandlerProvider = navigationEventHandlerProvider;
  }

  @Override
  public CarLocationRepository get() {
    return lastKnownCarLocationUpdater(module, navigationEventHandlerProvider.get());
  }

  public static UserPlacesModule_LastKnownCarLocationUpdaterFactory create(UserPlacesModule module,
      Provider<NavigationSdk> navigationEventHandlerProvider) {
    return new UserPlacesModule_LastKnownCarLocationUpdaterFactory(module, navigationEventHandlerProvider);
  }

  /**
   * Static form usable without a factory instance; a null from the module method throws instead of
   * being returned.
   */
  public static CarLocationRepository lastKnownCarLocationUpdater(UserPlacesModule instance,
      NavigationSdk navigationEventHandler) {
    return Preconditions.checkNotNullFromProvides(instance.lastKnownCarLocationUpdater(navigationEventHandler));
  }
}
