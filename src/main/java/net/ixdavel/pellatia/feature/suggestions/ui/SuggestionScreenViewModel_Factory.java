/*
 * Dagger factory for SuggestionScreenViewModel. get resolves the SuggestionRepository provider and
 * passes it to newInstance, and create only wraps the provider.
 */
package net.ixdavel.pellatia.feature.suggestions.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ixdavel.pellatia.feature.suggestions.repository.SuggestionRepository;

public final class SuggestionScreenViewModel_Factory implements Factory<SuggestionScreenViewModel> {
  private final Provider<SuggestionRepository> suggestionRepositoryProvider;

  public SuggestionScreenViewModel_Factory(
      Provider<SuggestionRepository> suggestionRepositoryProvider) {
    this.suggestionRepositoryProvider = suggestionRepositoryProvider;
  }

  @Override
  public SuggestionScreenViewModel get() {
    // Each call constructs a new view model; the repository instance depends on the provider's
    // scoping.
    return newInstance(suggestionRepositoryProvider.get());
  }

  public static SuggestionScreenViewModel_Factory create(
      Provider<SuggestionRepository> suggestionRepositoryProvider) {
    return new SuggestionScreenViewModel_Factory(suggestionRepositoryProvider);
  }

  public static SuggestionScreenViewModel newInstance(SuggestionRepository suggestionRepository) {
    return new SuggestionScreenViewModel(suggestionRepository);
  }
}
