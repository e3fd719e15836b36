/*
 * Dagger MembersInjector that fills four fields on a SuggestionsFragment after construction: its
 * suggestion repository, distance converter, camera handler and theme provider. injectMembers
 * resolves each provider and assigns the results in a fixed order. The static inject methods set
 * one field each from a supplied value. Fields are written directly, so they must stay accessible
 * from this package. They are also unset until injection has run.
 */
package net.ixdavel.pellatia.feature.suggestions.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.common.unit.DistanceConverter;
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler;
import net.ixdavel.pellatia.feature.suggestions.repository.SuggestionRepository;

public final class SuggestionsFragment_MembersInjector implements MembersInjector<SuggestionsFragment> {
  private final Provider<SuggestionRepository> suggestionRepositoryProvider;

  private final Provider<DistanceConverter> distanceConverterProvider;

  private final Provider<CameraHandler> cameraHandlerProvider;

  private final Provider<AppThemeProvider> appThemeProvider;

  public SuggestionsFragment_MembersInjector(
      Provider<SuggestionRepository> suggestionRepositoryProvider,
      Provider<DistanceConverter> distanceConverterProvider,
      Provider<CameraHandler> cameraHandlerProvider,
      Provider<AppThemeProvider> appThemeProvider) {
    this.suggestionRepositoryProvider = suggestionRepositoryProvider;
    this.distanceConverterProvider = distanceConverterProvider;
    this.cameraHandlerProvider = cameraHandlerProvider;
    this.appThemeProvider = appThemeProvider;
  }

  /**
   * Returns the MembersInjector interface type, so callers depend only on injectMembers.
   */
  public static MembersInjector<SuggestionsFragment> create(
      Provider<SuggestionRepository> suggestionRepositoryProvider,
      Provider<DistanceConverter> distanceConverterProvider,
      Provider<CameraHandler> cameraHandlerProvider,
      Provider<AppThemeProvider> appThemeProvider) {
    return new SuggestionsFragment_MembersInjector(suggestionRepositoryProvider,
        distanceConverterProvider, cameraHandlerProvider, appThemeProvider);
  }

  /**
   * Each provider's get runs on every call, so injecting the same fragment twice may assign new
   * instances, depending on scoping.
   */
  @Override
  public void injectMembers(SuggestionsFragment instance) {
    injectSuggestionRepository(instance, suggestionRepositoryProvider.get());
    injectDistanceConverter(instance, distanceConverterProvider.get());
    injectCameraHandler(instance, cameraHandlerProvider.get());
    injectAppThemeProvider(instance, appThemeProvider.get());
  }

  public static void injectSuggestionRepository(SuggestionsFragment instance,
      SuggestionRepository suggestionRepository) {
    // A plain field write with no null check, so the fragment receives whatever the provider
    // returned.
    instance.suggestionRepository = suggestionRepository;
  }

  public static void injectDistanceConverter(SuggestionsFragment instance,
      DistanceConverter distanceConverter) {
    instance.distanceConverter = distanceConverter;
  }

  public static void injectCameraHandler(SuggestionsFragment instance,
      CameraHandler cameraHandler) {
    instance.cameraHandler = cameraHandler;
  }

  public static void injectAppThemeProvider(SuggestionsFragment instance,
      AppThemeProvider appThemeProvider) {
    instance.appThemeProvider = appThemeProvider;
  }
}
