/*
 * Adapts SuggestionsModule.provideSuggestionProvider to a Factory. The constructor only stores the
 * module and six Providers, and nothing is resolved until get(). get() pulls one value from each
 * Provider in parameter order and hands them to the static helper. The helper invokes the module
 * method and rejects a null result with a NullPointerException. Each get() builds a new
 * RouteDataSuggestionRepository and this class keeps no instance, so any singleton reuse depends
 * on how the caller wraps the factory.
 */
package net.ixdavel.pellatia.feature.suggestions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider;
import net.ixdavel.pellatia.core.common.infrastructure.suggestions.SuggestionValidator;
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider;
import net.ixdavel.pellatia.feature.suggestions.repository.FavorableSuggestionRepository;
import net.ixdavel.pellatia.feature.suggestions.repository.ScoreBasedSuggestionRepository;
import net.ixdavel.pellatia.feature.suggestions.repository.SuggestionRepository;

public final class SuggestionsModule_ProvideSuggestionProviderFactory implements Factory<SuggestionRepository> {
  private final SuggestionsModule module;

  private final Provider<RouteProvider> routeProvider;

  private final Provider<VehicleConfigProvider> vehicleConfigProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<SuggestionValidator[]> suggestionValidatorProvider;

  private final Provider<ScoreBasedSuggestionRepository.SuggestionScoreProvider[]> suggestionScoreProvidersProvider;

  private final Provider<FavorableSuggestionRepository> suggestionRepositoryProvider;

  public SuggestionsModule_ProvideSuggestionProviderFactory(SuggestionsModule module,
      Provider<RouteProvider> routeProvider,
      Provider<VehicleConfigProvider> vehicleConfigProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<SuggestionValidator[]> suggestionValidatorProvider,
      Provider<ScoreBasedSuggestionRepository.SuggestionScoreProvider[]> suggestionScoreProvidersProvider,
      Provider<FavorableSuggestionRepository> suggestionRepositoryProvider) {
    this.module = module;
    this.routeProvider = routeProvider;
    this.vehicleConfigProvider = vehicleConfigProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.suggestionValidatorProvider = suggestionValidatorProvider;
    this.suggestionScoreProvidersProvider = suggestionScoreProvidersProvider;
    this.suggestionRepositoryProvider = suggestionRepositoryProvider;
  }

  @Override
  public SuggestionRepository get() {
    // All six dependencies are fetched afresh on each call. A Provider whose binding is unscoped
    // therefore hands over a new instance every time.
    return provideSuggestionProvider(module, routeProvider.get(), vehicleConfigProvider.get(), locationRepositoryProvider.get(), suggestionValidatorProvider.get(), suggestionScoreProvidersProvider.get(), suggestionRepositoryProvider.get());
  }

  /**
   * Equivalent to the constructor. The arguments keep the same order, which must line up with the
   * fields they are assigned to.
   */
  public static SuggestionsModule_ProvideSuggestionProviderFactory create(SuggestionsModule module,
      Provider<RouteProvider> routeProvider,
      Provider<VehicleConfigProvider> vehicleConfigProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<SuggestionValidator[]> suggestionValidatorProvider,
      Provider<ScoreBasedSuggestionRepository.SuggestionScoreProvider[]> suggestionScoreProvidersProvider,
      Provider<FavorableSuggestionRepository> suggestionRepositoryProvider) {
    return new SuggestionsModule_ProvideSuggestionProviderFactory(module, routeProvider, vehicleConfigProvider, locationRepositoryProvider, suggestionValidatorProvider, suggestionScoreProvidersProvider, suggestionRepositoryProvider);
  }

  public static SuggestionRepository provideSuggestionProvider(SuggestionsModule instance,
      RouteProvider routeProvider, VehicleConfigProvider vehicleConfigProvider,
      LocationRepository locationRepository, SuggestionValidator[] suggestionValidator,
      ScoreBasedSuggestionRepository.SuggestionScoreProvider[] suggestionScoreProviders,
      FavorableSuggestionRepository suggestionRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideSuggestionProvider(routeProvider, vehicleConfigProvider, locationRepository, suggestionValidator, suggestionScoreProviders, suggestionRepository));
  }
}
