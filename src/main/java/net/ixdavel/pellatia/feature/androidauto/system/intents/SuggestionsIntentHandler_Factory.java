/*
 * Supplies SuggestionsIntentHandler objects backed by a suggestion repository. get() resolves the
 * repository provider and passes the result to newInstance, which calls the handler's constructor,
 * and create is a static equivalent of the constructor.
 */
package net.ixdavel.pellatia.feature.androidauto.system.intents;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ixdavel.pellatia.feature.suggestions.repository.SuggestionRepository;

public final class SuggestionsIntentHandler_Factory implements Factory<SuggestionsIntentHandler> {
  private final Provider<SuggestionRepository> suggestionsRepositoryProvider;

  public SuggestionsIntentHandler_Factory(
      Provider<SuggestionRepository> suggestionsRepositoryProvider) {
    this.suggestionsRepositoryProvider = suggestionsRepositoryProvider;
  }

  @Override
  public SuggestionsIntentHandler get() {
    // Each call resolves the repository again and builds a new handler around it.
    return newInstance(suggestionsRepositoryProvider.get());
  }

  public static SuggestionsIntentHandler_Factory create(
      Provider<SuggestionRepository> suggestionsRepositoryProvider) {
    return new SuggestionsIntentHandler_Factory(suggestionsRepositoryProvider);
  }

  public static SuggestionsIntentHandler newInstance(
      SuggestionRepository suggestionsRepository) {
    return new SuggestionsIntentHandler(suggestionsRepository);
  }
}
