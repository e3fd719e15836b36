/*
 * Supplies a SearchScreenViewModel for injection through
 * AndroidAutoModule.provideSearchScreenViewModel. Its inputs are a whole List of
 * SearchEntryProvider and a HistoryRepository. Each get call resolves the list and the repository
 * from their Providers and passes them on unchanged, so whatever entries the list holds at that
 * moment, possibly none, reach the module. No caching happens here.
 */
package net.ixdavel.androidauto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import net.ixdavel.androidauto.search.SearchScreenViewModel;
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntryProvider;
import net.ixdavel.pellatia.history.repository.HistoryRepository;

public final class AndroidAutoModule_ProvideSearchScreenViewModelFactory implements Factory<SearchScreenViewModel> {
  private final AndroidAutoModule module;

  /**
   * Holds a Provider of the full list rather than of single entries, so the list is obtained in
   * one piece on each get call.
   */
  private final Provider<List<SearchEntryProvider>> searchEntryProvidersProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  public AndroidAutoModule_ProvideSearchScreenViewModelFactory(AndroidAutoModule module,
      Provider<List<SearchEntryProvider>> searchEntryProvidersProvider,
      Provider<HistoryRepository> historyRepositoryProvider) {
    this.module = module;
    this.searchEntryProvidersProvider = searchEntryProvidersProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  @Override
  public SearchScreenViewModel get() {
    // The list Provider is queried before the repository Provider, following left-to-right
    // argument evaluation.
    return provideSearchScreenViewModel(module, searchEntryProvidersProvider.get(), historyRepositoryProvider.get());
  }

  public static AndroidAutoModule_ProvideSearchScreenViewModelFactory create(
      AndroidAutoModule module,
      Provider<List<SearchEntryProvider>> searchEntryProvidersProvider,
      Provider<HistoryRepository> historyRepositoryProvider) {
    return new AndroidAutoModule_ProvideSearchScreenViewModelFactory(module, searchEntryProvidersProvider, historyRepositoryProvider);
  }

  public static SearchScreenViewModel provideSearchScreenViewModel(AndroidAutoModule instance,
      List<SearchEntryProvider> searchEntryProviders, HistoryRepository historyRepository) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideSearchScreenViewModel(searchEntryProviders, historyRepository));
  }
}
