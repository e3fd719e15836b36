/*
 * Turns a PellatiaConfig into an AuthenticationConfig by delegating to
 * PellatiaApplicationModule.providesAuthenticationConfig. The instance get() and the static method
 * share one path.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.core.common.network.token.AuthenticationConfig;

/**
 * Derives AuthenticationConfig from PellatiaConfig through the module. PellatiaConfig is fetched lazily
 * in get(), not when the factory is created.
 */
public final class PellatiaApplicationModule_ProvidesAuthenticationConfigFactory implements Factory<AuthenticationConfig> {
  private final PellatiaApplicationModule module;

  private final Provider<PellatiaConfig> pellatiaConfigProvider;

  public PellatiaApplicationModule_ProvidesAuthenticationConfigFactory(PellatiaApplicationModule module,
      Provider<PellatiaConfig> pellatiaConfigProvider) {
    this.module = module;
    this.pellatiaConfigProvider = pellatiaConfigProvider;
  }

  @Override
  public AuthenticationConfig get() {
    // Each call asks the Provider again, so the AuthenticationConfig is derived from whatever
    // PellatiaConfig the Provider returns at that moment.
    return providesAuthenticationConfig(module, pellatiaConfigProvider.get());
  }

  public static PellatiaApplicationModule_ProvidesAuthenticationConfigFactory create(
      PellatiaApplicationModule module, Provider<PellatiaConfig> pellatiaConfigProvider) {
    // create stores the Provider only; nothing is fetched here.
    return new PellatiaApplicationModule_ProvidesAuthenticationConfigFactory(module, pellatiaConfigProvider);
  }

  public static AuthenticationConfig providesAuthenticationConfig(PellatiaApplicationModule module,
      PellatiaConfig pellatiaConfig) {
    // The module's result is null-checked, and a null throws a NullPointerException instead of
    // reaching token code.
    return Preconditions.checkNotNullFromProvides(module.providesAuthenticationConfig(pellatiaConfig));
  }
}
