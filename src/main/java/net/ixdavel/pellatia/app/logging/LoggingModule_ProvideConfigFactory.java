/*
 * Supplies the LoggingConfig from a LoggingModule to Dagger. get and the static provideConfig both
 * call the module's provideConfig and throw instead of returning null.
 */
package net.ixdavel.pellatia.app.logging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.core.logger.LoggingConfig;

public final class LoggingModule_ProvideConfigFactory implements Factory<LoggingConfig> {
  private final LoggingModule module;

  private LoggingModule_ProvideConfigFactory(LoggingModule module) {
    this.module = module;
  }

  @Override
  public LoggingConfig get() {
    return provideConfig(module);
  }

  /**
   * The constructor is private, so this is the only way to get an instance.
   */
  public static LoggingModule_ProvideConfigFactory create(LoggingModule module) {
    return new LoggingModule_ProvideConfigFactory(module);
  }

  public static LoggingConfig provideConfig(LoggingModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideConfig());
  }
}
