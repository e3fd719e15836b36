/*
 * Dagger factory for the AltitudeCalculator binding. Both get and the static
 * provideAltitudeCalculator delegate to the module method, so the choice of implementation stays
 * in BeaconCalculatorsModule.
 */
package net.ixdavel.pellatia.feature.beacon;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.multiplatform.beacon.location.calculator.altitude.AltitudeCalculator;

public final class BeaconCalculatorsModule_ProvideAltitudeCalculatorFactory implements Factory<AltitudeCalculator> {
  private final BeaconCalculatorsModule module;

  public BeaconCalculatorsModule_ProvideAltitudeCalculatorFactory(BeaconCalculatorsModule module) {
    this.module = module;
  }

  @Override
  public AltitudeCalculator get() {
    return provideAltitudeCalculator(module);
  }

  public static BeaconCalculatorsModule_ProvideAltitudeCalculatorFactory create(
      BeaconCalculatorsModule module) {
    return new BeaconCalculatorsModule_ProvideAltitudeCalculatorFactory(module);
  }

  public static AltitudeCalculator provideAltitudeCalculator(BeaconCalculatorsModule instance) {
    // A null return from the module method fails here with a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideAltitudeCalculator());
  }
}
