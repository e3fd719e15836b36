/*
 * Exposes the module's LocationMerger binding as a Dagger Factory. Each get() calls the module and
 * builds a new RatioLocationMerger with its QualityRatioProvider.
 */
package net.ixdavel.pellatia.feature.beacon;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.multiplatform.beacon.location.merger.LocationMerger;

public final class BeaconLocationModule_ProvideRatioLocationValidatorFactory implements Factory<LocationMerger> {
  private final BeaconLocationModule module;

  public BeaconLocationModule_ProvideRatioLocationValidatorFactory(BeaconLocationModule module) {
    this.module = module;
  }

  @Override
  public LocationMerger get() {
    return provideRatioLocationValidator(module);
  }

  public static BeaconLocationModule_ProvideRatioLocationValidatorFactory create(
      BeaconLocationModule module) {
    return new BeaconLocationModule_ProvideRatioLocationValidatorFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null.
   */
  public static LocationMerger provideRatioLocationValidator(BeaconLocationModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideRatioLocationValidator());
  }
}
