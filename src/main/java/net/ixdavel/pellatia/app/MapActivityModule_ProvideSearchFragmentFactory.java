/*
 * Supplies SearchFragment values from MapActivityModule.provideSearchFragment, which takes no
 * dependencies, so get() just calls the module each time.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.search.SearchFragment;

public final class MapActivityModule_ProvideSearchFragmentFactory implements Factory<SearchFragment> {
  private final MapActivityModule module;

  public MapActivityModule_ProvideSearchFragmentFactory(MapActivityModule module) {
    this.module = module;
  }

  @Override
  public SearchFragment get() {
    return provideSearchFragment(module);
  }

  public static MapActivityModule_ProvideSearchFragmentFactory create(MapActivityModule module) {
    return new MapActivityModule_ProvideSearchFragmentFactory(module);
  }

  /**
   * The module's result is null-checked and a NullPointerException replaces a null fragment.
   */
  public static SearchFragment provideSearchFragment(MapActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSearchFragment());
  }
}
