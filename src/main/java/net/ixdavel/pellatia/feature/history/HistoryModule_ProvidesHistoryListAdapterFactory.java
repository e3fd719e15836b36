/*
 * Supplies a HistoryAdapter to the Dagger graph by calling
 * HistoryModule.providesHistoryListAdapter on every get(); no dependencies are passed and nothing
 * is cached here.
 */
package net.ixdavel.pellatia.feature.history;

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

  public static HistoryAdapter providesHistoryListAdapter(HistoryModule instance) {
    // Throws a NullPointerException if the module returns null, so an injected adapter is never
    // null.
    return Preconditions.checkNotNullFromProvides(instance.providesHistoryListAdapter());
  }
}
