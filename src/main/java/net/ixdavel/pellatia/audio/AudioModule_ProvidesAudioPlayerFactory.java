/*
 * Supplies AudioPlayer instances by resolving a ContextProvider, an AudioConfigProvider and a
 * TextToSpeechHandler from their providers and passing them to AudioModule.providesAudioPlayer.
 * Both get() and the static providesAudioPlayer run the same null check. A module method that
 * returns null therefore fails right away instead of handing null to consumers.
 */
package net.ixdavel.pellatia.audio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.ui.audio.config.AudioConfigProvider;
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer;
import net.ixdavel.multiplatform.navigation.ui.audio.tts.TextToSpeechHandler;
import net.ixdavel.pellatia.core.common.app.ContextProvider;

public final class AudioModule_ProvidesAudioPlayerFactory implements Factory<AudioPlayer> {
  /**
   * Module whose providesAudioPlayer method builds the player; it is kept so that get() can call
   * it on every request.
   */
  private final AudioModule module;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<AudioConfigProvider> audioConfigProvider;

  private final Provider<TextToSpeechHandler> textToSpeechHandlerProvider;

  public AudioModule_ProvidesAudioPlayerFactory(AudioModule module,
      Provider<ContextProvider> contextProvider,
      Provider<AudioConfigProvider> audioConfigProvider,
      Provider<TextToSpeechHandler> textToSpeechHandlerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.audioConfigProvider = audioConfigProvider;
    this.textToSpeechHandlerProvider = textToSpeechHandlerProvider;
  }

  /**
   * Resolves all three dependencies in argument order on each call and stores no result. Any reuse
   * of one player therefore depends on how this factory is wrapped, not on this class.
   */
  @Override
  public AudioPlayer get() {
    return providesAudioPlayer(module, contextProvider.get(), audioConfigProvider.get(), textToSpeechHandlerProvider.get());
  }

  public static AudioModule_ProvidesAudioPlayerFactory create(AudioModule module,
      Provider<ContextProvider> contextProvider,
      Provider<AudioConfigProvider> audioConfigProvider,
      Provider<TextToSpeechHandler> textToSpeechHandlerProvider) {
    return new AudioModule_ProvidesAudioPlayerFactory(module, contextProvider, audioConfigProvider, textToSpeechHandlerProvider);
  }

  /**
   * Static path for callers that already hold the resolved dependencies. checkNotNullFromProvides
   * throws NullPointerException if the module returns null.
   */
  public static AudioPlayer providesAudioPlayer(AudioModule instance,
      ContextProvider contextProvider, AudioConfigProvider audioConfigProvider,
      TextToSpeechHandler textToSpeechHandler) {
    return Preconditions.checkNotNullFromProvides(instance.providesAudioPlayer(contextProvider, audioConfigProvider, textToSpeechHandler));
  }
}
