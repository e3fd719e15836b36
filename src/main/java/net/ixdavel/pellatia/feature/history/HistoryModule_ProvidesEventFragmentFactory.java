/*
 * Supplies a HistoryFragment to the Dagger graph by calling HistoryModule.providesEventFragment
 * each time get() runs; the factory holds only the module.
 */
package net.ixdavel.pellatia.feature.history;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HistoryModule_ProvidesEventFragmentFactory implements Factory<HistoryFragment> {
  private final HistoryModule module;

  public HistoryModule_ProvidesEventFragmentFactory(HistoryModule module) {
    this.module = module;
  }

  @Override
  public HistoryFragment get() {
    return providesEventFragment(module);
  }

  public static HistoryModule_ProvidesEventFragmentFactory create(HistoryModule module) {
    return new HistoryModule_ProvidesEventFragmentFactory(module);
  }

  public static HistoryFragment providesEventFragment(HistoryModule instance) {
    // A null fragment from the module raises a NullPointerException here instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.providesEventFragment());
  }
}
