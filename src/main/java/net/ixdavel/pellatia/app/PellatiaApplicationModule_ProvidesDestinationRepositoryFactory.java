/*
 * Obtains a DestinationRepository from the module, given a NavigationSdk that is taken from its
 * Provider on each get() call.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.routing.routable.DestinationRepository;

public final class PellatiaApplicationModule_ProvidesDestinationRepositoryFactory implements Factory<DestinationRepository> {
  private final PellatiaApplicationModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public PellatiaApplicationModule_ProvidesDestinationRepositoryFactory(PellatiaApplicationModule module,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public DestinationRepository get() {
    // The NavigationSdk is resolved on every call, and the module is invoked again each time;
    // nothing here keeps the repository.
    return providesDestinationRepository(module, navigationSdkProvider.get());
  }

  public static PellatiaApplicationModule_ProvidesDestinationRepositoryFactory create(
      PellatiaApplicationModule module, Provider<NavigationSdk> navigationSdkProvider) {
    return new PellatiaApplicationModule_ProvidesDestinationRepositoryFactory(module, navigationSdkProvider);
  }

  public static DestinationRepository providesDestinationRepository(PellatiaApplicationModule module,
      NavigationSdk navigationSdk) {
    // Throws a NullPointerException if the module returns null for the repository.
    return Preconditions.checkNotNullFromProvides(module.providesDestinationRepository(navigationSdk));
  }
}
