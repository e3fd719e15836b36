/*
 * Dagger factory for the EmergencyLaneConfig binding, which has no dependencies. create() always
 * returns the same holder instance, and each get() calls EmergencyLaneWarningModule.INSTANCE
 * again. checkNotNullFromProvides throws NullPointerException if the module returns null.
 */
package net.ixdavel.pellatia.feature.navigation.emergencylane;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.multiplatform.emergencylane.config.EmergencyLaneConfig;

public final class EmergencyLaneWarningModule_ProvideEmergencyLaneConfigFactory implements Factory<EmergencyLaneConfig> {
  @Override
  public EmergencyLaneConfig get() {
    return provideEmergencyLaneConfig();
  }

  public static EmergencyLaneWarningModule_ProvideEmergencyLaneConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EmergencyLaneConfig provideEmergencyLaneConfig() {
    return Preconditions.checkNotNullFromProvides(EmergencyLaneWarningModule.INSTANCE.provideEmergencyLaneConfig());
  }

  /**
   * The holder class is initialised by the JVM only when create() first reads INSTANCE, so the
   * factory is built once, lazily.
   */
  private static final class InstanceHolder {
    private static final EmergencyLaneWarningModule_ProvideEmergencyLaneConfigFactory INSTANCE = new EmergencyLaneWarningModule_ProvideEmergencyLaneConfigFactory();
  }
}
