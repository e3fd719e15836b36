/*
 * Dagger factory that builds the speed statistics repository: get pulls a navigation SDK and a
 * storage from their providers and passes them, with the module, to the static helper, which calls
 * the module method and rejects a null result.
 */
package net.ixdavel.pellatia.feature.navigation.statistics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;

public final class SpeedStatisticsModule_ProvidesStatisticsFactoryFactory implements Factory<SpeedStatisticsRepository> {
  private final SpeedStatisticsModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<AverageSpeedStatisticsStorage> averageSpeedStatisticsStorageProvider;

  /**
   * Only stores the module and providers; no dependency is resolved until get runs.
   */
  public SpeedStatisticsModule_ProvidesStatisticsFactoryFactory(SpeedStatisticsModule module,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<AverageSpeedStatisticsStorage> averageSpeedStatisticsStorageProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
    this.averageSpeedStatisticsStorageProvider = averageSpeedStatisticsStorageProvider;
  }

  /**
   * Nothing is cached in this factory, so each call resolves both providers and runs the module
   * method again, including its three listener registrations on the SDK.
   */
  @Override
  public SpeedStatisticsRepository get() {
    return providesStatisticsFactory(module, navigationSdkProvider.get(), averageSpeedStatisticsStorageProvider.get());
  }

  public static SpeedStatisticsModule_ProvidesStatisticsFactoryFactory create(
      SpeedStatisticsModule module, Provider<NavigationSdk> navigationSdkProvider,
      Provider<AverageSpeedStatisticsStorage> averageSpeedStatisticsStorageProvider) {
    return new SpeedStatisticsModule_ProvidesStatisticsFactoryFactory(module, navigationSdkProvider, averageSpeedStatisticsStorageProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if the module's provides method
   * returned null, so callers never receive a null repository.
   */
  public static SpeedStatisticsRepository providesStatisticsFactory(SpeedStatisticsModule instance,
      NavigationSdk navigationSdk, AverageSpeedStatisticsStorage storage) {
    return Preconditions.checkNotNullFromProvides(instance.providesStatisticsFactory(navigationSdk, storage));
  }
}
