/*
 * Dagger factory for the BffAnalyticsHandler, which LoggingModule builds from a NetworkClient and
 * a LogMetadataProvider. Each get() resolves the network client and then the metadata provider,
 * and passes both to the module.
 */
package net.ixdavel.pellatia.app.logging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.network.NetworkClient;
import net.ixdavel.mutliplatform.BffAnalyticsHandler;
import net.ixdavel.mutliplatform.LogMetadataProvider;

public final class LoggingModule_ProvidesBffAnalyticsHandlerFactory implements Factory<BffAnalyticsHandler> {
  private final LoggingModule module;

  private final Provider<NetworkClient> networkClientProvider;

  private final Provider<LogMetadataProvider> logMetadataProvider;

  public LoggingModule_ProvidesBffAnalyticsHandlerFactory(LoggingModule module,
      Provider<NetworkClient> networkClientProvider,
      Provider<LogMetadataProvider> logMetadataProvider) {
    this.module = module;
    this.networkClientProvider = networkClientProvider;
    this.logMetadataProvider = logMetadataProvider;
  }

  @Override
  public BffAnalyticsHandler get() {
    // Nothing is cached here, so every call asks the module for a handler again.
    return providesBffAnalyticsHandler(module, networkClientProvider.get(), logMetadataProvider.get());
  }

  public static LoggingModule_ProvidesBffAnalyticsHandlerFactory create(LoggingModule module,
      Provider<NetworkClient> networkClientProvider,
      Provider<LogMetadataProvider> logMetadataProvider) {
    // Static shortcut that keeps the same dependency Providers as the constructor.
    return new LoggingModule_ProvidesBffAnalyticsHandlerFactory(module, networkClientProvider, logMetadataProvider);
  }

  public static BffAnalyticsHandler providesBffAnalyticsHandler(LoggingModule instance,
      NetworkClient networkClient, LogMetadataProvider logMetadataProvider) {
    // A null handler from the module fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesBffAnalyticsHandler(networkClient, logMetadataProvider));
  }
}
