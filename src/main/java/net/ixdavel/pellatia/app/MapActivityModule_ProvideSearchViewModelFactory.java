/*
 * Builds the SearchViewModel from a list of SearchEntryProviders and an EmptyListEntryProvider by
 * calling MapActivityModule.provideSearchViewModel. The list's Provider has the same
 * List<SearchEntryProvider> type that MapActivityModule_ProvideSearchEntryProvidersFactory yields,
 * so that factory can act as its source. Both inputs are resolved at each get(), the module
 * constructs the view model, and a null result is rejected.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.infrastructure.SearchEntryProvider;
import net.ixdavel.pellatia.search.SearchViewModel;

public final class MapActivityModule_ProvideSearchViewModelFactory implements Factory<SearchViewModel> {
  private final MapActivityModule module;

  /**
   * Supplies the whole list at once; it is resolved per get(), so the view model receives whatever
   * list the source returns at that moment.
   */
  private final Provider<List<SearchEntryProvider>> searchEntryProvidersProvider;

  /**
   * Supplier of the SearchViewModel.EmptyListEntryProvider, which is passed to the module as its
   * own argument.
   */
  private final Provider<SearchViewModel.EmptyListEntryProvider> emptyListEntryProvider;

  public MapActivityModule_ProvideSearchViewModelFactory(MapActivityModule module,
      Provider<List<SearchEntryProvider>> searchEntryProvidersProvider,
      Provider<SearchViewModel.EmptyListEntryProvider> emptyListEntryProvider) {
    this.module = module;
    this.searchEntryProvidersProvider = searchEntryProvidersProvider;
    this.emptyListEntryProvider = emptyListEntryProvider;
  }

  /**
   * The list is resolved before the empty-list provider, then both go to the static method.
   */
  @Override
  public SearchViewModel get() {
    return provideSearchViewModel(module, searchEntryProvidersProvider.get(), emptyListEntryProvider.get());
  }

  public static MapActivityModule_ProvideSearchViewModelFactory create(MapActivityModule module,
      Provider<List<SearchEntryProvider>> searchEntryProvidersProvider,
      Provider<SearchViewModel.EmptyListEntryProvider> emptyListEntryProvider) {
    return new MapActivityModule_ProvideSearchViewModelFactory(module, searchEntryProvidersProvider, emptyListEntryProvider);
  }

  /**
   * Accepts the list as given. An empty list is passed to the module without any check here.
   */
  public static SearchViewModel provideSearchViewModel(MapActivityModule module,
      List<SearchEntryProvider> searchEntryProviders,
      SearchViewModel.EmptyListEntryProvider emptyListEntryProvider) {
    // Throws NullPointerException if the module returns no view model.
    return Preconditions.checkNotNullFromProvides(module.provideSearchViewModel(searchEntryProviders, emptyListEntryProvider));
  }
}
