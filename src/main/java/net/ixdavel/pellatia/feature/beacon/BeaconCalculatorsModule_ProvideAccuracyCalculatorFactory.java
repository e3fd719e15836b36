/*
 * Dagger factory for the AccuracyCalculator binding. Both get and the static
 * provideAccuracyCalculator delegate to the module method, so the choice of implementation stays
 * in BeaconCalculatorsModule.
 */
package net.ixdavel.pellatia.feature.beacon;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.multiplatform.beacon.location.calculator.accuracy.AccuracyCalculator;

public final class BeaconCalculatorsModule_ProvideAccuracyCalculatorFactory implements Factory<AccuracyCalculator> {
  private final BeaconCalculatorsModule module;

  public BeaconCalculatorsModule_ProvideAccuracyCalculatorFactory(BeaconCalculatorsModule module) {
    this.module = module;
  }

  @Override
  public AccuracyCalculator get() {
    return provideAccuracyCalculator(module);
  }

  public static BeaconCalculatorsModule_ProvideAccuracyCalculatorFactory create(
      BeaconCalculatorsModule module) {
    return new BeaconCalculatorsModule_ProvideAccuracyCalculatorFactory(module);
  }

  public static AccuracyCalculator provideAccuracyCalculator(BeaconCalculatorsModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null,
    // because the binding is declared non-nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideAccuracyCalculator());
  }
}
