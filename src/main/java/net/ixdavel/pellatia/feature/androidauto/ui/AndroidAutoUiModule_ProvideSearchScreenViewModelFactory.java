/*
 * Turns AndroidAutoUiModule's search screen view model method into a Factory. get() resolves the
 * list of search entry providers and the history repository, and provideSearchScreenViewModel
 * hands them to the module's shared INSTANCE and rejects a null result.
 */
package net.ixdavel.pellatia.feature.androidauto.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.infrastructure.SearchEntryProvider;
import net.ixdavel.pellatia.feature.androidauto.ui.search.SearchScreenViewModel;
import net.ixdavel.pellatia.feature.history.repository.HistoryRepository;

public final class AndroidAutoUiModule_ProvideSearchScreenViewModelFactory implements Factory<SearchScreenViewModel> {
  private final Provider<List<SearchEntryProvider>> searchEntryProvidersProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  public AndroidAutoUiModule_ProvideSearchScreenViewModelFactory(
      Provider<List<SearchEntryProvider>> searchEntryProvidersProvider,
      Provider<HistoryRepository> historyRepositoryProvider) {
    this.searchEntryProvidersProvider = searchEntryProvidersProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  @Override
  public SearchScreenViewModel get() {
    // The entry provider list is fetched before the history repository, and both come fresh from
    // their providers on every call.
    return provideSearchScreenViewModel(searchEntryProvidersProvider.get(), historyRepositoryProvider.get());
  }

  public static AndroidAutoUiModule_ProvideSearchScreenViewModelFactory create(
      Provider<List<SearchEntryProvider>> searchEntryProvidersProvider,
      Provider<HistoryRepository> historyRepositoryProvider) {
    return new AndroidAutoUiModule_ProvideSearchScreenViewModelFactory(searchEntryProvidersProvider, historyRepositoryProvider);
  }

  public static SearchScreenViewModel provideSearchScreenViewModel(
      List<SearchEntryProvider> searchEntryProviders, HistoryRepository historyRepository) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException, so an
    // injected search view model is never null.
    return Preconditions.checkNotNullFromProvides(AndroidAutoUiModule.INSTANCE.provideSearchScreenViewModel(searchEntryProviders, historyRepository));
  }
}
