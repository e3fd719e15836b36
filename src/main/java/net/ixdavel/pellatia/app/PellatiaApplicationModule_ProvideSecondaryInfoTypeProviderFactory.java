/*
 * Exposes a SecondaryInfoTypeProvider that the module produces from a
 * DefaultSecondaryInfoTypeProvider. Code that asks for the interface type receives whatever the
 * module returns for that default.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.feature.navigation.ui.SecondaryInfoTypeProvider;
import net.ixdavel.pellatia.screen.navigation.components.maneuver.DefaultSecondaryInfoTypeProvider;

public final class PellatiaApplicationModule_ProvideSecondaryInfoTypeProviderFactory implements Factory<SecondaryInfoTypeProvider> {
  private final PellatiaApplicationModule module;

  /**
   * Source of the concrete default that is handed to the module. It is resolved again on each
   * get() call.
   */
  private final Provider<DefaultSecondaryInfoTypeProvider> defaultSecondaryInfoTypeProvider;

  public PellatiaApplicationModule_ProvideSecondaryInfoTypeProviderFactory(
      PellatiaApplicationModule module,
      Provider<DefaultSecondaryInfoTypeProvider> defaultSecondaryInfoTypeProvider) {
    this.module = module;
    this.defaultSecondaryInfoTypeProvider = defaultSecondaryInfoTypeProvider;
  }

  @Override
  public SecondaryInfoTypeProvider get() {
    // No result is kept between calls, so every request goes back through the module.
    return provideSecondaryInfoTypeProvider(module, defaultSecondaryInfoTypeProvider.get());
  }

  public static PellatiaApplicationModule_ProvideSecondaryInfoTypeProviderFactory create(
      PellatiaApplicationModule module,
      Provider<DefaultSecondaryInfoTypeProvider> defaultSecondaryInfoTypeProvider) {
    return new PellatiaApplicationModule_ProvideSecondaryInfoTypeProviderFactory(module, defaultSecondaryInfoTypeProvider);
  }

  public static SecondaryInfoTypeProvider provideSecondaryInfoTypeProvider(PellatiaApplicationModule module,
      DefaultSecondaryInfoTypeProvider defaultSecondaryInfoTypeProvider) {
    // A null from the module becomes a NullPointerException at this point rather than in the code
    // that injected SecondaryInfoTypeProvider.
    return Preconditions.checkNotNullFromProvides(module.provideSecondaryInfoTypeProvider(defaultSecondaryInfoTypeProvider));
  }
}
