/*
 * Supplies a SuggestionsScreenViewModel on demand: get pulls a SuggestionRepository from its
 * provider and hands it to the static provide method, which asks AndroidAutoUiModule.INSTANCE to
 * build the view model and throws instead of returning null. Nothing is cached here, so each get
 * builds a new view model.
 */
package net.ixdavel.pellatia.feature.androidauto.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.pellatia.feature.androidauto.ui.suggestions.SuggestionsScreenViewModel;
import net.ixdavel.pellatia.feature.suggestions.repository.SuggestionRepository;

public final class AndroidAutoUiModule_ProvideSuggestionsScreenViewModelFactory implements Factory<SuggestionsScreenViewModel> {
  private final Provider<SuggestionRepository> suggestionRepositoryProvider;

  private AndroidAutoUiModule_ProvideSuggestionsScreenViewModelFactory(
      Provider<SuggestionRepository> suggestionRepositoryProvider) {
    this.suggestionRepositoryProvider = suggestionRepositoryProvider;
  }

  @Override
  public SuggestionsScreenViewModel get() {
    // The repository is fetched anew on every call, so whether view models share one repository
    // depends on what that provider returns.
    return provideSuggestionsScreenViewModel(suggestionRepositoryProvider.get());
  }

  public static AndroidAutoUiModule_ProvideSuggestionsScreenViewModelFactory create(
      Provider<SuggestionRepository> suggestionRepositoryProvider) {
    return new AndroidAutoUiModule_ProvideSuggestionsScreenViewModelFactory(suggestionRepositoryProvider);
  }

  public static SuggestionsScreenViewModel provideSuggestionsScreenViewModel(
      SuggestionRepository suggestionRepository) {
    return Preconditions.checkNotNullFromProvides(AndroidAutoUiModule.INSTANCE.provideSuggestionsScreenViewModel(suggestionRepository));
  }
}
