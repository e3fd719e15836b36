/*
 * Builds a FuelStationRepository by fetching a NavigationSdk from its Provider and passing it to
 * FuelStationModule.provideFuelStationRepository. get delegates to the static helper, which also
 * checks the module's result, so a null return fails right away instead of reaching the code that
 * asked for the repository.
 */
package net.ixdavel.pellatia.fuelstation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.fuelstation.repository.FuelStationRepository;

public final class FuelStationModule_ProvideFuelStationRepositoryFactory implements Factory<FuelStationRepository> {
  private final FuelStationModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public FuelStationModule_ProvideFuelStationRepositoryFactory(FuelStationModule module,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public FuelStationRepository get() {
    // A fresh NavigationSdk lookup happens on every get; whether the same instance comes back each
    // time depends on how that provider is scoped.
    return provideFuelStationRepository(module, navigationSdkProvider.get());
  }

  public static FuelStationModule_ProvideFuelStationRepositoryFactory create(FuelStationModule module,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new FuelStationModule_ProvideFuelStationRepositoryFactory(module, navigationSdkProvider);
  }

  public static FuelStationRepository provideFuelStationRepository(FuelStationModule instance,
      NavigationSdk navigationSdk) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null
    // and otherwise returns the repository unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideFuelStationRepository(navigationSdk));
  }
}
