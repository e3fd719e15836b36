/*
 * Exposes HistoryModule.providesEventFragment as a Dagger Factory. get caches nothing and reaches
 * the module method on each call.
 */
package net.ixdavel.pellatia.history;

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

  /**
   * Static path for callers that already hold the module. checkNotNullFromProvides throws if the
   * module returns a null fragment.
   */
  public static HistoryFragment providesEventFragment(HistoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesEventFragment());
  }
}
