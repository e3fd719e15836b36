/*
 * Dagger factory for the LevelCalculator binding. It delegates to the module method, so the choice
 * of implementation stays in BeaconCalculatorsModule.
 */
package net.ixdavel.pellatia.feature.beacon;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.multiplatform.beacon.location.calculator.level.LevelCalculator;

public final class BeaconCalculatorsModule_ProvideLevelCalculatorFactory implements Factory<LevelCalculator> {
  private final BeaconCalculatorsModule module;

  public BeaconCalculatorsModule_ProvideLevelCalculatorFactory(BeaconCalculatorsModule module) {
    this.module = module;
  }

  @Override
  public LevelCalculator get() {
    // Each call reaches the module again, which builds a new WeightedLevelCalculator. A single
    // shared instance depends on the component applying the @Singleton scope.
    return provideLevelCalculator(module);
  }

  public static BeaconCalculatorsModule_ProvideLevelCalculatorFactory create(
      BeaconCalculatorsModule module) {
    return new BeaconCalculatorsModule_ProvideLevelCalculatorFactory(module);
  }

  public static LevelCalculator provideLevelCalculator(BeaconCalculatorsModule instance) {
    // A null module result throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideLevelCalculator());
  }
}
