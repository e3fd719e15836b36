/*
 * Fills five dependency fields of a TrafficEventFragment from Dagger providers. A component builds
 * it through create() and later calls injectMembers() on a fragment, which pulls one value from
 * each provider and hands it to the matching static setter. The static setters can also be called
 * on their own to set a single field. Nothing is cached here, so each injection gets whatever the
 * provider returns at that moment.
 */
package net.ixdavel.pellatia.feature.trafficevents;

import android.os.Handler;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer;
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler;
import net.ixdavel.pellatia.feature.trafficevents.rating.RatingRepository;

/**
 * Holds one provider per injected field, in the same order the fields are set in injectMembers.
 */
public final class TrafficEventFragment_MembersInjector implements MembersInjector<TrafficEventFragment> {
  private final Provider<CameraHandler> cameraHandlerProvider;

  private final Provider<AudioPlayer> audioPlayerProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<RatingRepository> ratingRepositoryProvider;

  public TrafficEventFragment_MembersInjector(
      Provider<CameraHandler> cameraHandlerProvider,
      Provider<AudioPlayer> audioPlayerProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<Handler> handlerProvider,
      Provider<RatingRepository> ratingRepositoryProvider) {
    this.cameraHandlerProvider = cameraHandlerProvider;
    this.audioPlayerProvider = audioPlayerProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.handlerProvider = handlerProvider;
    this.ratingRepositoryProvider = ratingRepositoryProvider;
  }

  public static MembersInjector<TrafficEventFragment> create(
      Provider<CameraHandler> cameraHandlerProvider,
      Provider<AudioPlayer> audioPlayerProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<Handler> handlerProvider,
      Provider<RatingRepository> ratingRepositoryProvider) {
    // Only wraps the providers. No provider is called until injectMembers runs.
    return new TrafficEventFragment_MembersInjector( cameraHandlerProvider, audioPlayerProvider, navigationSdkProvider, handlerProvider, ratingRepositoryProvider);
  }

  /**
   * Calls each provider's get() right before assigning its field, in a fixed order: camera
   * handler, audio player, navigation SDK, handler, rating repository. If one provider throws, the
   * fields after it stay unset.
   */
  @Override
  public void injectMembers(TrafficEventFragment instance) {
    injectCameraHandler(instance, cameraHandlerProvider.get());
    injectAudioPlayer(instance, audioPlayerProvider.get());
    injectNavigationSdk(instance, navigationSdkProvider.get());
    injectHandler(instance, handlerProvider.get());
    injectRatingRepository(instance, ratingRepositoryProvider.get());
  }

  /**
   * Each static setter writes straight to the field, so that field must not be private. A null
   * argument is stored as is.
   */
  public static void injectCameraHandler(TrafficEventFragment instance,
      CameraHandler cameraHandler) {
    instance.cameraHandler = cameraHandler;
  }

  public static void injectAudioPlayer(TrafficEventFragment instance, AudioPlayer audioPlayer) {
    instance.audioPlayer = audioPlayer;
  }

  public static void injectNavigationSdk(TrafficEventFragment instance,
      NavigationSdk navigationSdk) {
    instance.navigationSdk = navigationSdk;
  }

  public static void injectHandler(TrafficEventFragment instance, Handler handler) {
    instance.handler = handler;
  }

  public static void injectRatingRepository(TrafficEventFragment instance,
      RatingRepository ratingRepository) {
    instance.ratingRepository = ratingRepository;
  }
}
