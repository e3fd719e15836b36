/*
 * Exposes HistoryModule.provideHistoryStorage as a Dagger Factory. The factory caches nothing, so
 * every get call runs the module method again.
 */
package net.ixdavel.pellatia.history;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.history.storage.HistoryStorage;

public final class HistoryModule_ProvideHistoryStorageFactory implements Factory<HistoryStorage> {
  private final HistoryModule module;

  public HistoryModule_ProvideHistoryStorageFactory(HistoryModule module) {
    this.module = module;
  }

  @Override
  public HistoryStorage get() {
    return provideHistoryStorage(module);
  }

  public static HistoryModule_ProvideHistoryStorageFactory create(HistoryModule module) {
    return new HistoryModule_ProvideHistoryStorageFactory(module);
  }

  /**
   * Static path for callers that already hold the module. checkNotNullFromProvides throws if the
   * module returns null.
   */
  public static HistoryStorage provideHistoryStorage(HistoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHistoryStorage());
  }
}
