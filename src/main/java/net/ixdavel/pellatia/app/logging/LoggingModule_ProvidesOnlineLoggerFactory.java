/*
 * Builds the OnlineLogger by giving LoggingModule.providesOnlineLogger a LogStorage, an Executor
 * and a LoggingClient, each taken from its own provider. The factory only gathers these three
 * inputs; how the logger uses the storage, executor and client is left to the module method. The
 * static helper rejects a null result.
 */
package net.ixdavel.pellatia.app.logging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.concurrent.Executor;

import net.ixdavel.pellatia.core.logger.OnlineLogger;
import net.ixdavel.pellatia.core.logger.connector.LoggingClient;

public final class LoggingModule_ProvidesOnlineLoggerFactory implements Factory<OnlineLogger> {
  private final LoggingModule module;

  private final Provider<LogStorage> logStorageProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<LoggingClient> loggingClientProvider;

  public LoggingModule_ProvidesOnlineLoggerFactory(LoggingModule module,
      Provider<LogStorage> logStorageProvider, Provider<Executor> executorProvider,
      Provider<LoggingClient> loggingClientProvider) {
    this.module = module;
    this.logStorageProvider = logStorageProvider;
    this.executorProvider = executorProvider;
    this.loggingClientProvider = loggingClientProvider;
  }

  @Override
  public OnlineLogger get() {
    // The storage, executor and client are resolved in that order on each call, so every get asks
    // the module for another OnlineLogger unless this factory is wrapped for reuse.
    return providesOnlineLogger(module, logStorageProvider.get(), executorProvider.get(), loggingClientProvider.get());
  }

  public static LoggingModule_ProvidesOnlineLoggerFactory create(LoggingModule module,
      Provider<LogStorage> logStorageProvider, Provider<Executor> executorProvider,
      Provider<LoggingClient> loggingClientProvider) {
    return new LoggingModule_ProvidesOnlineLoggerFactory(module, logStorageProvider, executorProvider, loggingClientProvider);
  }

  public static OnlineLogger providesOnlineLogger(LoggingModule instance, LogStorage logStorage,
      Executor executor, LoggingClient loggingClient) {
    return Preconditions.checkNotNullFromProvides(instance.providesOnlineLogger(logStorage, executor, loggingClient));
  }
}
