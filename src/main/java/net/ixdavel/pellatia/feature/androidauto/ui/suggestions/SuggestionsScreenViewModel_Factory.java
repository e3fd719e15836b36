/*
 * Supplies SuggestionsScreenViewModel instances for Dagger by taking a SuggestionRepository from a
 * provider and passing it to the view model's constructor through newInstance.
 */
package net.ixdavel.pellatia.feature.androidauto.ui.suggestions;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ixdavel.pellatia.feature.suggestions.repository.SuggestionRepository;

public final class SuggestionsScreenViewModel_Factory implements Factory<SuggestionsScreenViewModel> {
  private final Provider<SuggestionRepository> suggestionRepositoryProvider;

  public SuggestionsScreenViewModel_Factory(
      Provider<SuggestionRepository> suggestionRepositoryProvider) {
    this.suggestionRepositoryProvider = suggestionRepositoryProvider;
  }

  @Override
  public SuggestionsScreenViewModel get() {
    // The repository is looked up again on every call, and a new view model is built each time,
    // because this factory holds no instance of its own.
    return newInstance(suggestionRepositoryProvider.get());
  }

  public static SuggestionsScreenViewModel_Factory create(
      Provider<SuggestionRepository> suggestionRepositoryProvider) {
    return new SuggestionsScreenViewModel_Factory(suggestionRepositoryProvider);
  }

  /**
   * Callers that already hold a repository can use this directly and skip the provider lookup.
   */
  public static SuggestionsScreenViewModel newInstance(SuggestionRepository suggestionRepository) {
    return new SuggestionsScreenViewModel(suggestionRepository);
  }
}
