/*
 * Hands Dagger a DefaultPreferenceInitializer that
 * PellatiaApplicationModule.provideDefaultPreferenceInitializer builds from a PellatiaConfig and a
 * CountryCodeProvider. get() resolves the config first and the country code provider second, in
 * Java's left-to-right argument order, then calls the module method. Nothing is cached, so each
 * call builds through the module again.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.core.common.country.CountryCodeProvider;
import net.ixdavel.pellatia.preferences.DefaultPreferenceInitializer;

public final class PellatiaApplicationModule_ProvideDefaultPreferenceInitializerFactory implements Factory<DefaultPreferenceInitializer> {
  private final PellatiaApplicationModule module;

  private final Provider<PellatiaConfig> pellatiaConfigProvider;

  /**
   * The field is named countryCodeProvider yet holds a Provider of CountryCodeProvider, and its
   * get() yields the CountryCodeProvider that is passed on.
   */
  private final Provider<CountryCodeProvider> countryCodeProvider;

  public PellatiaApplicationModule_ProvideDefaultPreferenceInitializerFactory(
      PellatiaApplicationModule module, Provider<PellatiaConfig> pellatiaConfigProvider,
      Provider<CountryCodeProvider> countryCodeProvider) {
    this.module = module;
    this.pellatiaConfigProvider = pellatiaConfigProvider;
    this.countryCodeProvider = countryCodeProvider;
  }

  @Override
  public DefaultPreferenceInitializer get() {
    return provideDefaultPreferenceInitializer(module, pellatiaConfigProvider.get(), countryCodeProvider.get());
  }

  public static PellatiaApplicationModule_ProvideDefaultPreferenceInitializerFactory create(
      PellatiaApplicationModule module, Provider<PellatiaConfig> pellatiaConfigProvider,
      Provider<CountryCodeProvider> countryCodeProvider) {
    return new PellatiaApplicationModule_ProvideDefaultPreferenceInitializerFactory(module, pellatiaConfigProvider, countryCodeProvider);
  }

  public static DefaultPreferenceInitializer provideDefaultPreferenceInitializer(
      PellatiaApplicationModule instance, PellatiaConfig pellatiaConfig,
      CountryCodeProvider countryCodeProvider) {
    // A null from the module method throws a NullPointerException here instead of reaching whoever
    // initializes the preferences.
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultPreferenceInitializer(pellatiaConfig, countryCodeProvider));
  }
}
