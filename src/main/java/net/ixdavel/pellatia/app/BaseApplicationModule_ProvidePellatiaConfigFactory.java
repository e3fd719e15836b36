/*
 * Supplies PellatiaConfig from the BaseApplicationModule bound to this factory, and
 * checkNotNullFromProvides turns a null config into a NullPointerException.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.core.PellatiaConfig;

/**
 * Holds the module because providePellatiaConfig is an instance method. Each get() calls that method
 * again.
 */
public final class BaseApplicationModule_ProvidePellatiaConfigFactory implements Factory<PellatiaConfig> {
  private final BaseApplicationModule module;

  private BaseApplicationModule_ProvidePellatiaConfigFactory(BaseApplicationModule module) {
    this.module = module;
  }

  @Override
  public PellatiaConfig get() {
    return providePellatiaConfig(module);
  }

  public static BaseApplicationModule_ProvidePellatiaConfigFactory create(
      BaseApplicationModule module) {
    return new BaseApplicationModule_ProvidePellatiaConfigFactory(module);
  }

  /**
   * Callers that hold a module can use this static method directly and skip creating a factory;
   * the same null check applies.
   */
  public static PellatiaConfig providePellatiaConfig(BaseApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePellatiaConfig());
  }
}
