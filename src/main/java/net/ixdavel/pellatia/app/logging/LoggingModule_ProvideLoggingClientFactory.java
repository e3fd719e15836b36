/*
 * Dagger factory for the LoggingClient. Each get() fetches the current config and the HTTP client
 * builder provider, then delegates to the module. The static provideLoggingClient runs the same
 * construction without a factory instance.
 */
package net.ixdavel.pellatia.app.logging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.app.network.HttpClientBuilderProvider;
import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.core.logger.connector.LoggingClient;

public final class LoggingModule_ProvideLoggingClientFactory implements Factory<LoggingClient> {
  private final LoggingModule module;

  private final Provider<PellatiaConfig> pellatiaConfigProvider;

  private final Provider<HttpClientBuilderProvider> httpClientBuilderProvider;

  public LoggingModule_ProvideLoggingClientFactory(LoggingModule module,
      Provider<PellatiaConfig> pellatiaConfigProvider,
      Provider<HttpClientBuilderProvider> httpClientBuilderProvider) {
    this.module = module;
    this.pellatiaConfigProvider = pellatiaConfigProvider;
    this.httpClientBuilderProvider = httpClientBuilderProvider;
  }

  @Override
  public LoggingClient get() {
    // Calling get() twice calls the module twice; this class keeps no instance of its own.
    return provideLoggingClient(module, pellatiaConfigProvider.get(), httpClientBuilderProvider.get());
  }

  public static LoggingModule_ProvideLoggingClientFactory create(LoggingModule module,
      Provider<PellatiaConfig> pellatiaConfigProvider,
      Provider<HttpClientBuilderProvider> httpClientBuilderProvider) {
    return new LoggingModule_ProvideLoggingClientFactory(module, pellatiaConfigProvider, httpClientBuilderProvider);
  }

  public static LoggingClient provideLoggingClient(LoggingModule instance,
      PellatiaConfig pellatiaConfig, HttpClientBuilderProvider httpClientBuilderProvider) {
    // A null from the module is rejected with NullPointerException, so an injected client is never
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideLoggingClient(pellatiaConfig, httpClientBuilderProvider));
  }
}
