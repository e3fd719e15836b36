/*
 * Supplies a SuggestionsViewModel for injection by passing a SuggestionRepository to
 * AndroidAutoModule.provideSuggestionsViewModel. Each get call resolves the repository from its
 * Provider and asks the module for a view model, with nothing cached here. The static method
 * offers the same module call to callers that already hold a repository.
 */
package net.ixdavel.androidauto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.androidauto.suggestions.SuggestionsViewModel;
import net.ixdavel.pellatia.suggestions.repository.SuggestionRepository;

public final class AndroidAutoModule_ProvideSuggestionsViewModelFactory implements Factory<SuggestionsViewModel> {
  private final AndroidAutoModule module;

  private final Provider<SuggestionRepository> suggestionRepositoryProvider;

  public AndroidAutoModule_ProvideSuggestionsViewModelFactory(AndroidAutoModule module,
      Provider<SuggestionRepository> suggestionRepositoryProvider) {
    this.module = module;
    this.suggestionRepositoryProvider = suggestionRepositoryProvider;
  }

  @Override
  public SuggestionsViewModel get() {
    return provideSuggestionsViewModel(module, suggestionRepositoryProvider.get());
  }

  public static AndroidAutoModule_ProvideSuggestionsViewModelFactory create(
      AndroidAutoModule module, Provider<SuggestionRepository> suggestionRepositoryProvider) {
    return new AndroidAutoModule_ProvideSuggestionsViewModelFactory(module, suggestionRepositoryProvider);
  }

  public static SuggestionsViewModel provideSuggestionsViewModel(AndroidAutoModule instance,
      SuggestionRepository suggestionRepository) {
    // A null result from the module becomes a NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideSuggestionsViewModel(suggestionRepository));
  }
}
