/*
 * Hands Dagger a CountryCodeProvider that PellatiaApplicationModule.provideCountryCodeProvider
 * makes from a ContextProvider. The ContextProvider is drawn from its Provider at each get(),
 * never at construction, and nothing is cached here, so each call yields a fresh result of the
 * module method.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.country.CountryCodeProvider;

public final class PellatiaApplicationModule_ProvideCountryCodeProviderFactory implements Factory<CountryCodeProvider> {
  private final PellatiaApplicationModule module;

  private final Provider<ContextProvider> contextProvider;

  public PellatiaApplicationModule_ProvideCountryCodeProviderFactory(
      PellatiaApplicationModule module, Provider<ContextProvider> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CountryCodeProvider get() {
    return provideCountryCodeProvider(module, contextProvider.get());
  }

  public static PellatiaApplicationModule_ProvideCountryCodeProviderFactory create(
      PellatiaApplicationModule module, Provider<ContextProvider> contextProvider) {
    return new PellatiaApplicationModule_ProvideCountryCodeProviderFactory(module, contextProvider);
  }

  /**
   * Being public and static, it can be called with a ready ContextProvider without any factory
   * instance, and the null check applies either way.
   */
  public static CountryCodeProvider provideCountryCodeProvider(PellatiaApplicationModule instance,
      ContextProvider contextProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideCountryCodeProvider(contextProvider));
  }
}
