/*
 * Dagger factory for the module's user-places repository. get resolves the CarLocationRepository
 * provider and passes the result to the module method through the static helper. The factory
 * caches nothing, so each get builds a new SimpleUserPlacesRepository via the module.
 */
package net.ixdavel.pellatia.feature.userplace;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.feature.userplace.car.CarLocationRepository;

public final class UserPlacesModule_ProvideUserPlacesRepositoryFactory implements Factory<UserPlacesRepository> {
  private final UserPlacesModule module;

  private final Provider<CarLocationRepository> carLocationRepositoryProvider;

  public UserPlacesModule_ProvideUserPlacesRepositoryFactory(UserPlacesModule module,
      Provider<CarLocationRepository> carLocationRepositoryProvider) {
    this.module = module;
    this.carLocationRepositoryProvider = carLocationRepositoryProvider;
  }

  @Override
  public UserPlacesRepository get() {
    return provideUserPlacesRepository(module, carLocationRepositoryProvider.get());
  }

  public static UserPlacesModule_ProvideUserPlacesRepositoryFactory create(UserPlacesModule module,
      Provider<CarLocationRepository> carLocationRepositoryProvider) {
    return new UserPlacesModule_ProvideUserPlacesRepositoryFactory(module, carLocationRepositoryProvider);
  }

  public static UserPlacesRepository provideUserPlacesRepository(UserPlacesModule instance,
      CarLocationRepository carLocationRepository) {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null repository.
    return Preconditions.checkNotNullFromProvides(instance.provideUserPlacesRepository(carLocationRepository));
  }
}
