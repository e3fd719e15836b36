/*
 * Builds a SettingEntityFactory through the module from a UserPlacesRepository that is fetched
 * when get() is called.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.app.logging.settings.SettingEntityFactory;
import net.ixdavel.pellatia.feature.userplace.UserPlacesRepository;

public final class PellatiaApplicationModule_ProvideSettingEntityFactoryFactory implements Factory<SettingEntityFactory> {
  private final PellatiaApplicationModule module;

  private final Provider<UserPlacesRepository> userPlacesRepositoryProvider;

  public PellatiaApplicationModule_ProvideSettingEntityFactoryFactory(PellatiaApplicationModule module,
      Provider<UserPlacesRepository> userPlacesRepositoryProvider) {
    this.module = module;
    this.userPlacesRepositoryProvider = userPlacesRepositoryProvider;
  }

  @Override
  public SettingEntityFactory get() {
    // The repository is requested from its Provider on every call, so each call makes a new module
    // call and can yield a new SettingEntityFactory.
    return provideSettingEntityFactory(module, userPlacesRepositoryProvider.get());
  }

  public static PellatiaApplicationModule_ProvideSettingEntityFactoryFactory create(
      PellatiaApplicationModule module,
      Provider<UserPlacesRepository> userPlacesRepositoryProvider) {
    return new PellatiaApplicationModule_ProvideSettingEntityFactoryFactory(module, userPlacesRepositoryProvider);
  }

  public static SettingEntityFactory provideSettingEntityFactory(PellatiaApplicationModule module,
      UserPlacesRepository userPlacesRepository) {
    // Throws a NullPointerException if the module yields null, so callers of get() never receive a
    // null factory.
    return Preconditions.checkNotNullFromProvides(module.provideSettingEntityFactory(userPlacesRepository));
  }
}
