/*
 * Dagger Factory for the Bootstrapper binding. It holds only the module, and on each get() it
 * calls provideBootstrapper again through a null-checking static helper.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PellatiaApplicationModule_ProvideBootstrapperFactory implements Factory<Bootstrapper> {
  private final PellatiaApplicationModule module;

  public PellatiaApplicationModule_ProvideBootstrapperFactory(PellatiaApplicationModule module) {
    this.module = module;
  }

  @Override
  public Bootstrapper get() {
    return provideBootstrapper(module);
  }

  public static PellatiaApplicationModule_ProvideBootstrapperFactory create(PellatiaApplicationModule module) {
    return new PellatiaApplicationModule_ProvideBootstrapperFactory(module);
  }

  public static Bootstrapper provideBootstrapper(PellatiaApplicationModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideBootstrapper());
  }
}
