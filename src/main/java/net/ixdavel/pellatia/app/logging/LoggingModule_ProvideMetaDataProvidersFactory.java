/*
 * Dagger factory that produces the array of MetaDataProvider instances used for log metadata. It
 * holds four dependency Providers plus the LoggingModule. It resolves all four on each get() and
 * passes them to the module, which chooses which providers go into the array and in what order.
 */
package net.ixdavel.pellatia.app.logging;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.core.common.country.CountryCodeProvider;
import net.ixdavel.pellatia.core.logger.meta.MetaDataProvider;
import net.ixdavel.pellatia.feature.navigation.logging.NavigationMetaDataProvider;

public final class LoggingModule_ProvideMetaDataProvidersFactory implements Factory<MetaDataProvider[]> {
  private final LoggingModule module;

  /**
   * Android Context, passed straight through to the module.
   */
  private final Provider<Context> contextProvider;

  private final Provider<PellatiaConfig> pellatiaConfigProvider;

  private final Provider<NavigationMetaDataProvider> navigationMetaDataProvider;

  private final Provider<CountryCodeProvider> countryCodeProvider;

  public LoggingModule_ProvideMetaDataProvidersFactory(LoggingModule module,
      Provider<Context> contextProvider, Provider<PellatiaConfig> pellatiaConfigProvider,
      Provider<NavigationMetaDataProvider> navigationMetaDataProvider,
      Provider<CountryCodeProvider> countryCodeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.pellatiaConfigProvider = pellatiaConfigProvider;
    this.navigationMetaDataProvider = navigationMetaDataProvider;
    this.countryCodeProvider = countryCodeProvider;
  }

  @Override
  public MetaDataProvider[] get() {
    // Makes four Provider.get() calls per invocation, in field order: context, config, navigation
    // metadata, then country code.
    return provideMetaDataProviders(module, contextProvider.get(), pellatiaConfigProvider.get(), navigationMetaDataProvider.get(), countryCodeProvider.get());
  }

  public static LoggingModule_ProvideMetaDataProvidersFactory create(LoggingModule module,
      Provider<Context> contextProvider, Provider<PellatiaConfig> pellatiaConfigProvider,
      Provider<NavigationMetaDataProvider> navigationMetaDataProvider,
      Provider<CountryCodeProvider> countryCodeProvider) {
    // Static entry point that takes the same five arguments as the constructor.
    return new LoggingModule_ProvideMetaDataProvidersFactory(module, contextProvider, pellatiaConfigProvider, navigationMetaDataProvider, countryCodeProvider);
  }

  public static MetaDataProvider[] provideMetaDataProviders(LoggingModule instance,
      Context context, PellatiaConfig pellatiaConfig,
      NavigationMetaDataProvider navigationMetaDataProvider, CountryCodeProvider countryCodeProvider) {
    // Only the array reference is checked for null. Its elements are passed through exactly as the
    // module built them.
    return Preconditions.checkNotNullFromProvides(instance.provideMetaDataProviders(context, pellatiaConfig, navigationMetaDataProvider, countryCodeProvider));
  }
}
