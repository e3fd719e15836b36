/*
 * Supplies the SuggestionValidator array for Dagger. It takes a LocationRepository from its
 * provider, passes it to the module's provideSuggestionValidators, and rejects a null result.
 */
package net.ixdavel.pellatia.suggestions;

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
    // The location repository is requested again on every call, and the module builds the array
    // again each time.
    return provideSuggestionValidators(module, locationRepositoryProvider.get());
  }

  public static SuggestionsModule_ProvideSuggestionValidatorsFactory create(
      SuggestionsModule module, Provider<LocationRepository> locationRepositoryProvider) {
    return new SuggestionsModule_ProvideSuggestionValidatorsFactory(module, locationRepositoryProvider);
  }

  public static SuggestionValidator[] provideSuggestionValidators(SuggestionsModule instance,
      LocationRepository locationRepository) {
    // Only null is rejected; an empty array is returned as it is.
    return Preconditions.checkNotNullFromProvides(instance.provideSuggestionValidators(locationRepository));
  }
}
