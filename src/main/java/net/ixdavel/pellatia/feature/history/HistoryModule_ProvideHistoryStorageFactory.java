/*
 * Supplies HistoryStorage to the Dagger graph by delegating to
 * HistoryModule.provideHistoryStorage, which takes no dependencies; get() and the static helper
 * share one path.
 */
package net.ixdavel.pellatia.feature.history;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.feature.history.storage.HistoryStorage;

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

  public static HistoryStorage provideHistoryStorage(HistoryModule instance) {
    // A null result from the module fails here with a NullPointerException rather than reaching
    // the code that asked for storage.
    return Preconditions.checkNotNullFromProvides(instance.provideHistoryStorage());
  }
}
