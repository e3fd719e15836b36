/*
 * Supplies an EventAudioMessagePlayer by calling AudioNotificationModule's
 * providesEventTimingAudioMessagePlayer with an AudioPlayer, an AudioFileRepository, a
 * NavigationSdk and a VoiceInstructionHandler. The only state is the module and the four
 * Providers, so nothing is created until get runs. Each get resolves every Provider again and
 * calls the module method again, so any reuse of one player happens outside this class. The static
 * create builds the factory, and the static providesEventTimingAudioMessagePlayer runs the module
 * method for callers that already hold all four dependencies.
 */
package net.ixdavel.pellatia.events.notification.audio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer;
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionHandler;

public final class AudioNotificationModule_ProvidesEventTimingAudioMessagePlayerFactory implements Factory<EventAudioMessagePlayer> {
  private final AudioNotificationModule module;

  private final Provider<AudioPlayer> audioPlayerProvider;

  private final Provider<AudioFileRepository> audioFileRepositoryProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<VoiceInstructionHandler> voiceInstructionHandlerProvider;

  public AudioNotificationModule_ProvidesEventTimingAudioMessagePlayerFactory(
      AudioNotificationModule module, Provider<AudioPlayer> audioPlayerProvider,
      Provider<AudioFileRepository> audioFileRepositoryProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<VoiceInstructionHandler> voiceInstructionHandlerProvider) {
    this.module = module;
    this.audioPlayerProvider = audioPlayerProvider;
    this.audioFileRepositoryProvider = audioFileRepositoryProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.voiceInstructionHandlerProvider = voiceInstructionHandlerProvider;
  }

  @Override
  public EventAudioMessagePlayer get() {
    // All four Providers are resolved in parameter order before the module method runs. If any of
    // them throws, get fails before the module is reached.
    return providesEventTimingAudioMessagePlayer(module, audioPlayerProvider.get(), audioFileRepositoryProvider.get(), navigationSdkProvider.get(), voiceInstructionHandlerProvider.get());
  }

  public static AudioNotificationModule_ProvidesEventTimingAudioMessagePlayerFactory create(
      AudioNotificationModule module, Provider<AudioPlayer> audioPlayerProvider,
      Provider<AudioFileRepository> audioFileRepositoryProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<VoiceInstructionHandler> voiceInstructionHandlerProvider) {
    return new AudioNotificationModule_ProvidesEventTimingAudioMessagePlayerFactory(module, audioPlayerProvider, audioFileRepositoryProvider, navigationSdkProvider, voiceInstructionHandlerProvider);
  }

  /**
   * Takes the dependencies as values rather than Providers, so no lookup happens here; the caller
   * decides where each one comes from.
   */
  public static EventAudioMessagePlayer providesEventTimingAudioMessagePlayer(
      AudioNotificationModule instance, AudioPlayer audioPlayer,
      AudioFileRepository audioFileRepository, NavigationSdk navigationSdk,
      VoiceInstructionHandler voiceInstructionHandler) {
    // Throws NullPointerException if the module method returns null, so get never returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesEventTimingAudioMessagePlayer(audioPlayer, audioFileRepository, navigationSdk, voiceInstructionHandler));
  }
}
