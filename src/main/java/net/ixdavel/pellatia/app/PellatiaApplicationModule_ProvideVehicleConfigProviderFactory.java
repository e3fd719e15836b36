/*
 * Creates a VehicleConfigProvider by passing an AndroidAutoConnectionProvider, resolved on each
 * get() call, to the module.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.feature.androidauto.system.core.AndroidAutoConnectionProvider;
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider;

public final class PellatiaApplicationModule_ProvideVehicleConfigProviderFactory implements Factory<VehicleConfigProvider> {
  private final PellatiaApplicationModule module;

  /**
   * Kept as a Provider so the connection provider is looked up only when a VehicleConfigProvider
   * is actually requested.
   */
  private final Provider<AndroidAutoConnectionProvider> androidAutoConnectionProvider;

  public PellatiaApplicationModule_ProvideVehicleConfigProviderFactory(PellatiaApplicationModule module,
      Provider<AndroidAutoConnectionProvider> androidAutoConnectionProvider) {
    this.module = module;
    this.androidAutoConnectionProvider = androidAutoConnectionProvider;
  }

  @Override
  public VehicleConfigProvider get() {
    // No VehicleConfigProvider is cached here; a second get() calls the module again.
    return provideVehicleConfigProvider(module, androidAutoConnectionProvider.get());
  }

  public static PellatiaApplicationModule_ProvideVehicleConfigProviderFactory create(
      PellatiaApplicationModule module,
      Provider<AndroidAutoConnectionProvider> androidAutoConnectionProvider) {
    return new PellatiaApplicationModule_ProvideVehicleConfigProviderFactory(module, androidAutoConnectionProvider);
  }

  public static VehicleConfigProvider provideVehicleConfigProvider(PellatiaApplicationModule module,
      AndroidAutoConnectionProvider androidAutoConnectionProvider) {
    // A null result from the module is turned into a NullPointerException here, before any caller
    // can store it.
    return Preconditions.checkNotNullFromProvides(module.provideVehicleConfigProvider(androidAutoConnectionProvider));
  }
}
