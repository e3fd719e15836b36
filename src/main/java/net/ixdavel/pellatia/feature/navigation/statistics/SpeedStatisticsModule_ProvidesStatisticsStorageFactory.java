/*
 * Dagger factory for the speed-statistics storage; get forwards to the static helper, which calls
 * the module's storage method and throws if it returns null.
 */
package net.ixdavel.pellatia.feature.navigation.statistics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SpeedStatisticsModule_ProvidesStatisticsStorageFactory implements Factory<AverageSpeedStatisticsStorage> {
  private final SpeedStatisticsModule module;

  public SpeedStatisticsModule_ProvidesStatisticsStorageFactory(SpeedStatisticsModule module) {
    this.module = module;
  }

  /**
   * Holds no cached instance, so each call asks the module again, and the module creates a new
   * storage object every time.
   */
  @Override
  public AverageSpeedStatisticsStorage get() {
    return providesStatisticsStorage(module);
  }

  public static SpeedStatisticsModule_ProvidesStatisticsStorageFactory create(
      SpeedStatisticsModule module) {
    return new SpeedStatisticsModule_ProvidesStatisticsStorageFactory(module);
  }

  public static AverageSpeedStatisticsStorage providesStatisticsStorage(
      SpeedStatisticsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesStatisticsStorage());
  }
}
