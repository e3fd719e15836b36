/*
 * Supplies LogStorage by deferring to the wrapped LoggingModule on every get. A null from the
 * module's providesLogStorage stops with an exception rather than reaching the caller.
 */
package net.ixdavel.pellatia.app.logging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggingModule_ProvidesLogStorageFactory implements Factory<LogStorage> {
  private final LoggingModule module;

  private LoggingModule_ProvidesLogStorageFactory(LoggingModule module) {
    this.module = module;
  }

  @Override
  public LogStorage get() {
    return providesLogStorage(module);
  }

  public static LoggingModule_ProvidesLogStorageFactory create(LoggingModule module) {
    return new LoggingModule_ProvidesLogStorageFactory(module);
  }

  /**
   * Static form that can be called without a factory instance.
   */
  public static LogStorage providesLogStorage(LoggingModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesLogStorage());
  }
}
