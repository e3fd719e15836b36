/*
 * Turns a SuggestionRepository into a DashboardSuggestionHandler, the type the session factory in
 * this package takes. Dagger supplies the repository through an injected Provider.
 */
package net.ixdavel.pellatia.feature.androidauto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.feature.androidauto.ui.suggestions.DashboardSuggestionHandler;
import net.ixdavel.pellatia.feature.suggestions.repository.SuggestionRepository;

public final class AndroidAutoModule_ProvideDashboardSuggestionHandlerFactory implements Factory<DashboardSuggestionHandler> {
  private final Provider<SuggestionRepository> suggestionRepositoryProvider;

  public AndroidAutoModule_ProvideDashboardSuggestionHandlerFactory(
      Provider<SuggestionRepository> suggestionRepositoryProvider) {
    this.suggestionRepositoryProvider = suggestionRepositoryProvider;
  }

  @Override
  public DashboardSuggestionHandler get() {
    // The repository is resolved at each get(), not in the constructor, so building this factory
    // does not create a repository.
    return provideDashboardSuggestionHandler(suggestionRepositoryProvider.get());
  }

  public static AndroidAutoModule_ProvideDashboardSuggestionHandlerFactory create(
      Provider<SuggestionRepository> suggestionRepositoryProvider) {
    return new AndroidAutoModule_ProvideDashboardSuggestionHandlerFactory(suggestionRepositoryProvider);
  }

  public static DashboardSuggestionHandler provideDashboardSuggestionHandler(
      SuggestionRepository suggestionRepository) {
    // A null handler from the module is turned into a NullPointerException here, before it reaches
    // any consumer.
    return Preconditions.checkNotNullFromProvides(AndroidAutoModule.INSTANCE.provideDashboardSuggestionHandler(suggestionRepository));
  }
}
