/*
 * Supplies the Logger[] binding by passing a PellatiaConfig and an OnlineLogger to
 * LoggingModule.provideLogger. get resolves both providers on every call, and the static helper
 * rejects a null result.
 */
package net.ixdavel.pellatia.app.logging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.core.logger.OnlineLogger;
import net.ixdavel.pellatia.core.logger.infrastructure.Logger;

public final class LoggingModule_ProvideLoggerFactory implements Factory<Logger[]> {
  private final LoggingModule module;

  private final Provider<PellatiaConfig> pellatiaConfigProvider;

  private final Provider<OnlineLogger> onlineLoggerProvider;

  public LoggingModule_ProvideLoggerFactory(LoggingModule module,
      Provider<PellatiaConfig> pellatiaConfigProvider, Provider<OnlineLogger> onlineLoggerProvider) {
    this.module = module;
    this.pellatiaConfigProvider = pellatiaConfigProvider;
    this.onlineLoggerProvider = onlineLoggerProvider;
  }

  @Override
  public Logger[] get() {
    return provideLogger(module, pellatiaConfigProvider.get(), onlineLoggerProvider.get());
  }

  public static LoggingModule_ProvideLoggerFactory create(LoggingModule module,
      Provider<PellatiaConfig> pellatiaConfigProvider, Provider<OnlineLogger> onlineLoggerProvider) {
    return new LoggingModule_ProvideLoggerFactory(module, pellatiaConfigProvider, onlineLoggerProvider);
  }

  public static Logger[] provideLogger(LoggingModule instance, PellatiaConfig pellatiaConfig,
      OnlineLogger onlineLogger) {
    // checkNotNullFromProvides checks only the array reference. A null element inside the returned
    // Logger[] passes through unchecked, and so can an empty array.
    return Preconditions.checkNotNullFromProvides(instance.provideLogger(pellatiaConfig, onlineLogger));
  }
}
