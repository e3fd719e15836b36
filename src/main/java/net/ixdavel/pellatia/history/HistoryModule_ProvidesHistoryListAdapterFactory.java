/*
 * Exposes HistoryModule.providesHistoryListAdapter as a Dagger Factory. The factory keeps no
 * adapter of its own, so each get asks the module again.
 */
package net.ixdavel.pellatia.history;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HistoryModule_ProvidesHistoryListAdapterFactory implements Factory<HistoryAdapter> {
  private final HistoryModule module;

  public HistoryModule_ProvidesHistoryListAdapterFactory(HistoryModule module) {
    this.module = module;
  }

  @Override
  public HistoryAdapter get() {
    return providesHistoryListAdapter(module);
  }

  public static HistoryModule_ProvidesHistoryListAdapterFactory create(HistoryModule module) {
    return new HistoryModule_ProvidesHistoryListAdapterFactory(module);
  }

  /**
   * Static path that skips the factory instance. checkNotNullFromProvides throws if the module
   * returns null.
   */
  public static HistoryAdapter providesHistoryListAdapter(HistoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesHistoryListAdapter());
  }
}
