/*
 * Supplies the suggestion repository by drawing six dependencies from providers and passing them
 * to the module's provider method, which builds the score-based repository and its route-data
 * wrapper. The constructor and create() only store the module and the providers. get() resolves
 * them when called, and the static method runs the build with resolved arguments and a null check.
 */
package net.ixdavel.pellatia.suggestions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider;
import net.ixdavel.pellatia.core.common.infrastructure.suggestions.SuggestionValidator;
import net.ixdavel.pellatia.navigation.vehicle.VehicleConfigProvider;
import net.ixdavel.pellatia.suggestions.repository.FavorableSuggestionRepository;
import net.ixdavel.pellatia.suggestions.repository.ScoreBasedSuggestionRepository;
import net.ixdavel.pellatia.suggestions.repository.SuggestionRepository;

public final class SuggestionsModule_ProvideSuggestionProviderFactory implements Factory<SuggestionRepository> {
  private final SuggestionsModule module;

  /**
   * Unlike its sibling fields, this one has no Provider suffix, but it holds a Provider of
   * RouteProvider, not a RouteProvider itself.
   */
  private final Provider<RouteProvider> routeProvider;

  private final Provider<VehicleConfigProvider> vehicleConfigProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  /**
   * This field and the next supply whole arrays. The module turns them into list views, so each
   * array's element order carries over to the lists it builds.
   */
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
    // Arguments are fetched in the module method's parameter order: route, vehicle config,
    // location, validators, score providers, favorable repository. Nothing is cached, so each call
    // builds a new pair of repositories.
    return provideSuggestionProvider(module, routeProvider.get(), vehicleConfigProvider.get(), locationRepositoryProvider.get(), suggestionValidatorProvider.get(), suggestionScoreProvidersProvider.get(), suggestionRepositoryProvider.get());
  }

  public static SuggestionsModule_ProvideSuggestionProviderFactory create(SuggestionsModule module,
      Provider<RouteProvider> routeProvider, Provider<VehicleConfigProvider> vehicleConfigProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<SuggestionValidator[]> suggestionValidatorProvider,
      Provider<ScoreBasedSuggestionRepository.SuggestionScoreProvider[]> suggestionScoreProvidersProvider,
      Provider<FavorableSuggestionRepository> suggestionRepositoryProvider) {
    // A static entry point equivalent to the constructor, taking the providers in the same order.
    return new SuggestionsModule_ProvideSuggestionProviderFactory(module, routeProvider, vehicleConfigProvider, locationRepositoryProvider, suggestionValidatorProvider, suggestionScoreProvidersProvider, suggestionRepositoryProvider);
  }

  public static SuggestionRepository provideSuggestionProvider(SuggestionsModule instance,
      RouteProvider routeProvider, VehicleConfigProvider vehicleConfigProvider,
      LocationRepository locationRepository, SuggestionValidator[] suggestionValidators,
      ScoreBasedSuggestionRepository.SuggestionScoreProvider[] suggestionScoreProvider,
      FavorableSuggestionRepository suggestionRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    // The result is typed as the SuggestionRepository interface, though the module returns a
    // RouteDataSuggestionRepository.
    return Preconditions.checkNotNullFromProvides(instance.provideSuggestionProvider(routeProvider, vehicleConfigProvider, locationRepository, suggestionValidators, suggestionScoreProvider, suggestionRepository));
  }
}
