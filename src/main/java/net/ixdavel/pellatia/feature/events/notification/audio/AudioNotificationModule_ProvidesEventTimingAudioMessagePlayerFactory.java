/*
 * Dagger factory that builds the EventAudioMessagePlayer by passing an audio player, the audio
 * file repository, the navigation SDK and a voice instruction handler to AudioNotificationModule's
 * providesEventTimingAudioMessagePlayer. Each dependency arrives as a provider and is only
 * resolved when get runs, which then delegates to the static helper that rejects a null result.
 */
package net.ixdavel.pellatia.feature.events.notification.audio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer;
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionHandler;

public final class AudioNotificationModule_ProvidesEventTimingAudioMessagePlayerFactory implements Factory<EventAudioMessagePlayer> {
  /**
   * Module whose provides method performs the construction; the factory only supplies its
   * arguments.
   */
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

  /**
   * Every call resolves the four providers in declaration order and asks the module again; any
   * reuse must come from the module or the providers themselves.
   */
  @Override
  public EventAudioMessagePlayer get() {
    return providesEventTimingAudioMessagePlayer(module, audioPlayerProvider.get(), audioFileRepositoryProvider.get(), navigationSdkProvider.get(), voiceInstructionHandlerProvider.get());
  }

  /**
   * Static creation entry point that only wraps the given providers; nothing is resolved until get
   * is called.
   */
  public static AudioNotificationModule_ProvidesEventTimingAudioMessagePlayerFactory create(
      AudioNotificationModule module, Provider<AudioPlayer> audioPlayerProvider,
      Provider<AudioFileRepository> audioFileRepositoryProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<VoiceInstructionHandler> voiceInstructionHandlerProvider) {
    return new AudioNotificationModule_ProvidesEventTimingAudioMessagePlayerFactory(module, audioPlayerProvider, audioFileRepositoryProvider, navigationSdkProvider, voiceInstructionHandlerProvider);
  }

  public static EventAudioMessagePlayer providesEventTimingAudioMessagePlayer(
      AudioNotificationModule instance, AudioPlayer audioPlayer,
      AudioFileRepository audioFileRepository, NavigationSdk navigationSdk,
      VoiceInstructionHandler voiceInstructionHandler) {
    // Arguments go in the order the module method declares them; a null result makes
    // checkNotNullFromProvides throw a NullPointerException instead of reaching dependents.
    return Preconditions.checkNotNullFromProvides(instance.providesEventTimingAudioMessagePlayer(audioPlayer, audioFileRepository, navigationSdk, voiceInstructionHandler));
  }
}
