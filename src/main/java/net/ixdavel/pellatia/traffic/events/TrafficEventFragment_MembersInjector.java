/*
 * Fills the five injected fields of TrafficEventFragment from Dagger providers. The constructor,
 * or create, stores one Provider per dependency. injectMembers calls get on each provider once per
 * injection, in field order, and passes the value to a static setter that writes the fragment's
 * public field directly. The setters can also be called on their own to set a single field.
 */
package net.ixdavel.pellatia.traffic.events;

import android.os.Handler;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer;
import net.ixdavel.pellatia.map.infrastructure.camera.CameraController;
import net.ixdavel.pellatia.traffic.events.rating.RatingRepository;

public final class TrafficEventFragment_MembersInjector implements MembersInjector<TrafficEventFragment> {
  private final Provider<CameraController> cameraControllerProvider;

  private final Provider<AudioPlayer> audioPlayerProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<RatingRepository> ratingRepositoryProvider;

  public TrafficEventFragment_MembersInjector(Provider<CameraController> cameraControllerProvider,
      Provider<AudioPlayer> audioPlayerProvider, Provider<NavigationSdk> navigationSdkProvider,
      Provider<Handler> handlerProvider, Provider<RatingRepository> ratingRepositoryProvider) {
    this.cameraControllerProvider = cameraControllerProvider;
    this.audioPlayerProvider = audioPlayerProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.handlerProvider = handlerProvider;
    this.ratingRepositoryProvider = ratingRepositoryProvider;
  }

  public static MembersInjector<TrafficEventFragment> create(
      Provider<CameraController> cameraControllerProvider,
      Provider<AudioPlayer> audioPlayerProvider, Provider<NavigationSdk> navigationSdkProvider,
      Provider<Handler> handlerProvider, Provider<RatingRepository> ratingRepositoryProvider) {
    return new TrafficEventFragment_MembersInjector(cameraControllerProvider, audioPlayerProvider, navigationSdkProvider, handlerProvider, ratingRepositoryProvider);
  }

  @Override
  public void injectMembers(TrafficEventFragment instance) {
    // Each injection asks every provider again, so whether instances are shared depends on how
    // each provider is scoped.
    injectCameraController(instance, cameraControllerProvider.get());
    injectAudioPlayer(instance, audioPlayerProvider.get());
    injectNavigationSdk(instance, navigationSdkProvider.get());
    injectHandler(instance, handlerProvider.get());
    injectRatingRepository(instance, ratingRepositoryProvider.get());
  }

  public static void injectCameraController(TrafficEventFragment instance,
      CameraController cameraController) {
    // A direct field write, which only works because the fields are public.
    instance.cameraController = cameraController;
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
