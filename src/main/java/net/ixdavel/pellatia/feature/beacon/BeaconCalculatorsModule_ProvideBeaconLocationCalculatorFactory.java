/*
 * Dagger factory for the BeaconLatLngCalculator binding. Both get and the static method delegate
 * to the module's provideBeaconLocationCalculator, so the choice of implementation stays in
 * BeaconCalculatorsModule.
 */
package net.ixdavel.pellatia.feature.beacon;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.multiplatform.beacon.location.calculator.latlng.BeaconLatLngCalculator;

public final class BeaconCalculatorsModule_ProvideBeaconLocationCalculatorFactory implements Factory<BeaconLatLngCalculator> {
  private final BeaconCalculatorsModule module;

  public BeaconCalculatorsModule_ProvideBeaconLocationCalculatorFactory(
      BeaconCalculatorsModule module) {
    this.module = module;
  }

  @Override
  public BeaconLatLngCalculator get() {
    return provideBeaconLocationCalculator(module);
  }

  public static BeaconCalculatorsModule_ProvideBeaconLocationCalculatorFactory create(
      BeaconCalculatorsModule module) {
    return new BeaconCalculatorsModule_ProvideBeaconLocationCalculatorFactory(module);
  }

  /**
   * The method is named after the module method, provideBeaconLocationCalculator, not after the
   * BeaconLatLngCalculator type it returns.
   */
  public static BeaconLatLngCalculator provideBeaconLocationCalculator(
      BeaconCalculatorsModule instance) {
    // Rejects a null module result with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideBeaconLocationCalculator());
  }
}
