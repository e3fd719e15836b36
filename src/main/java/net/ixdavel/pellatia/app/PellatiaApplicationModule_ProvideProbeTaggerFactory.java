/*
 * Supplies an array of TaggingTelemetryController.TagProvider that the module builds from a
 * VehicleConfigProvider and a NavigationSdk. get() resolves both from their Providers on every
 * call and then delegates to the static provideProbeTagger, which rejects a null array.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider;
import net.ixdavel.telemetry.TaggingTelemetryController;

public final class PellatiaApplicationModule_ProvideProbeTaggerFactory implements Factory<TaggingTelemetryController.TagProvider[]> {
  private final PellatiaApplicationModule module;

  private final Provider<VehicleConfigProvider> vehicleConfigProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public PellatiaApplicationModule_ProvideProbeTaggerFactory(PellatiaApplicationModule module,
      Provider<VehicleConfigProvider> vehicleConfigProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.vehicleConfigProvider = vehicleConfigProvider;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public TaggingTelemetryController.TagProvider[] get() {
    // Each call makes a fresh module call, so the array can differ between calls. The vehicle
    // config provider is fetched before the SDK.
    return provideProbeTagger(module, vehicleConfigProvider.get(), navigationSdkProvider.get());
  }

  public static PellatiaApplicationModule_ProvideProbeTaggerFactory create(PellatiaApplicationModule module,
      Provider<VehicleConfigProvider> vehicleConfigProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new PellatiaApplicationModule_ProvideProbeTaggerFactory(module, vehicleConfigProvider, navigationSdkProvider);
  }

  public static TaggingTelemetryController.TagProvider[] provideProbeTagger(PellatiaApplicationModule module,
      VehicleConfigProvider vehicleConfigProvider, NavigationSdk navigationSdk) {
    // Only the array reference is null-checked. An empty array, or one with null elements, passes
    // through unchanged.
    return Preconditions.checkNotNullFromProvides(module.provideProbeTagger(vehicleConfigProvider, navigationSdk));
  }
}
