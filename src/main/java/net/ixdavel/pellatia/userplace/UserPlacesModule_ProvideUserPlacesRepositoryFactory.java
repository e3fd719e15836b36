/*
 * Dagger factory for UserPlacesRepository. get() pulls the CarLocationRepository from its provider
 * and passes it to UserPlacesModule.provideUserPlacesRepository. It then checks that the result is
 * not null. Each call runs the module method again, because no caching happens here.
 */
package net.ixdavel.pellatia.userplace;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.userplace.car.CarLocationRepository;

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
    // The car repository is resolved before the module method runs, so any failure to build it
    // surfaces from this call.
    return provideUserPlacesRepository(module, carLocationRepositoryProvider.get());
  }

  public static UserPlacesModule_ProvideUserPlacesRepositoryFactory create(UserPlacesModule module,
      Provider<CarLocationRepository> carLocationRepositoryProvider) {
    return new UserPlacesModule_ProvideUserPlacesRepositoryFactory(module, carLocationRepositoryProvider);
  }

  public static UserPlacesRepository provideUserPlacesRepository(UserPlacesModule instance,
      CarLocationRepository carLocationRepository) {
    // A null return from the module method throws here instead of being handed to the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideUserPlacesRepository(carLocationRepository));
  }
}
