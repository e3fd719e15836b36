/*
 * Produces the validator array from SuggestionsModule.provideSuggestionValidators. get() takes the
 * location repository from its Provider, and the static helper calls the module method. The helper
 * throws a NullPointerException if the module method returns null. Every call yields a new array
 * with new validator objects.
 */
package net.ixdavel.pellatia.feature.suggestions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.pellatia.core.common.infrastructure.suggestions.SuggestionValidator;

public final class SuggestionsModule_ProvideSuggestionValidatorsFactory implements Factory<SuggestionValidator[]> {
  private final SuggestionsModule module;

  private final Provider<LocationRepository> locationRepositoryProvider;

  public SuggestionsModule_ProvideSuggestionValidatorsFactory(SuggestionsModule module,
      Provider<LocationRepository> locationRepositoryProvider) {
    this.module = module;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public SuggestionValidator[] get() {
    // The location repository is fetched on each call and reaches only the geo-fencing validator
    // that the module builds.
    return provideSuggestionValidators(module, locationRepositoryProvider.get());
  }

  public static SuggestionsModule_ProvideSuggestionValidatorsFactory create(
      SuggestionsModule module, Provider<LocationRepository> locationRepositoryProvider) {
    return new SuggestionsModule_ProvideSuggestionValidatorsFactory(module, locationRepositoryProvider);
  }

  public static SuggestionValidator[] provideSuggestionValidators(SuggestionsModule instance,
      LocationRepository locationRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideSuggestionValidators(locationRepository));
  }
}
