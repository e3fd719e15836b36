/*
 * Hands out the ProbeConfig that the module builds with no inputs, and this factory holds only the
 * module reference.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.feature.telemetry.probes.ProbeConfig;

public final class BaseApplicationModule_ProvideProbeConfigFactory implements Factory<ProbeConfig> {
  private final BaseApplicationModule module;

  public BaseApplicationModule_ProvideProbeConfigFactory(BaseApplicationModule module) {
    this.module = module;
  }

  @Override
  public ProbeConfig get() {
    // Each call asks the module again, since no value is stored here.
    return provideProbeConfig(module);
  }

  public static BaseApplicationModule_ProvideProbeConfigFactory create(
      BaseApplicationModule module) {
    return new BaseApplicationModule_ProvideProbeConfigFactory(module);
  }

  public static ProbeConfig provideProbeConfig(BaseApplicationModule instance) {
    // A null ProbeConfig from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideProbeConfig());
  }
}
