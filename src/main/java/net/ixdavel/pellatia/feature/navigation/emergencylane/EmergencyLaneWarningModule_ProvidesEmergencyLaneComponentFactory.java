/*
 * Dagger factory for EmergencyLaneComponent. Each get() takes one NavigationSdk and one
 * EmergencyLaneConfig from the stored providers and calls the module singleton
 * EmergencyLaneWarningModule.INSTANCE. A null result from the module makes
 * checkNotNullFromProvides throw NullPointerException.
 */
package net.ixdavel.pellatia.feature.navigation.emergencylane;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.emergencylane.EmergencyLaneComponent;
import net.ixdavel.multiplatform.emergencylane.config.EmergencyLaneConfig;
import net.ixdavel.multiplatform.navigation.NavigationSdk;

public final class EmergencyLaneWarningModule_ProvidesEmergencyLaneComponentFactory implements Factory<EmergencyLaneComponent> {
  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<EmergencyLaneConfig> configProvider;

  public EmergencyLaneWarningModule_ProvidesEmergencyLaneComponentFactory(
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<EmergencyLaneConfig> configProvider) {
    this.navigationSdkProvider = navigationSdkProvider;
    this.configProvider = configProvider;
  }

  @Override
  public EmergencyLaneComponent get() {
    // Both providers are read on every call, SDK first and config second, and the factory keeps
    // nothing between calls.
    return providesEmergencyLaneComponent(navigationSdkProvider.get(), configProvider.get());
  }

  public static EmergencyLaneWarningModule_ProvidesEmergencyLaneComponentFactory create(
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<EmergencyLaneConfig> configProvider) {
    return new EmergencyLaneWarningModule_ProvidesEmergencyLaneComponentFactory(navigationSdkProvider, configProvider);
  }

  /**
   * Can be called directly with values already at hand; it goes through the same module call and
   * null check.
   */
  public static EmergencyLaneComponent providesEmergencyLaneComponent(
      NavigationSdk navigationSdk, EmergencyLaneConfig emergencyLaneConfig) {
    return Preconditions.checkNotNullFromProvides(EmergencyLaneWarningModule.INSTANCE.providesEmergencyLaneComponent(navigationSdk, emergencyLaneConfig));
  }
}
