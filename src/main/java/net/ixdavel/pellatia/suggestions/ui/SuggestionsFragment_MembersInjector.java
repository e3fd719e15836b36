/*
 * Fills a SuggestionsFragment's repository, handler, distance converter and camera controller
 * fields from Dagger providers. injectMembers takes one value from each provider and passes it to
 * the matching static setter, which writes the field directly. Those fields therefore have to be
 * reachable from this package. The static setters can also be called one at a time with ready
 * values.
 */
package net.ixdavel.pellatia.suggestions.ui;

import android.os.Handler;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.unit.DistanceConverter;
import net.ixdavel.pellatia.map.infrastructure.camera.CameraController;
import net.ixdavel.pellatia.suggestions.repository.SuggestionRepository;

public final class SuggestionsFragment_MembersInjector implements MembersInjector<SuggestionsFragment> {
  /**
   * Each provider is asked for a value on every injectMembers call, so a provider that creates new
   * objects gives each injected fragment its own instance.
   */
  private final Provider<SuggestionRepository> suggestionRepositoryProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<DistanceConverter> distanceConverterProvider;

  private final Provider<CameraController> cameraControllerProvider;

  public SuggestionsFragment_MembersInjector(
      Provider<SuggestionRepository> suggestionRepositoryProvider,
      Provider<Handler> handlerProvider, Provider<DistanceConverter> distanceConverterProvider,
      Provider<CameraController> cameraControllerProvider) {
    this.suggestionRepositoryProvider = suggestionRepositoryProvider;
    this.handlerProvider = handlerProvider;
    this.distanceConverterProvider = distanceConverterProvider;
    this.cameraControllerProvider = cameraControllerProvider;
  }

  public static MembersInjector<SuggestionsFragment> create(
      Provider<SuggestionRepository> suggestionRepositoryProvider,
      Provider<Handler> handlerProvider, Provider<DistanceConverter> distanceConverterProvider,
      Provider<CameraController> cameraControllerProvider) {
    // Static factory that takes the providers in the same order as the constructor.
    return new SuggestionsFragment_MembersInjector(suggestionRepositoryProvider, handlerProvider, distanceConverterProvider, cameraControllerProvider);
  }

  @Override
  public void injectMembers(SuggestionsFragment instance) {
    // Fields are set in this fixed order, so if a provider's get throws, the fields after it stay
    // unset.
    injectSuggestionRepository(instance, suggestionRepositoryProvider.get());
    injectHandler(instance, handlerProvider.get());
    injectDistanceConverter(instance, distanceConverterProvider.get());
    injectCameraController(instance, cameraControllerProvider.get());
  }

  public static void injectSuggestionRepository(SuggestionsFragment instance,
      SuggestionRepository suggestionRepository) {
    instance.suggestionRepository = suggestionRepository;
  }

  public static void injectHandler(SuggestionsFragment instance, Handler handler) {
    instance.handler = handler;
  }

  public static void injectDistanceConverter(SuggestionsFragment instance,
      DistanceConverter distanceConverter) {
    instance.distanceConverter = distanceConverter;
  }

  public static void injectCameraController(SuggestionsFragment instance,
      CameraController cameraController) {
    instance.cameraController = cameraController;
  }
}
