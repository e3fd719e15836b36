/*
 * Supplies VoiceInstructionDispatcher instances by passing an audio player and an audio config
 * provider to the module's provideVoiceInstructionDispatcher method. The create method stores the
 * module and both providers. Each get call asks both providers for a value and hands them to the
 * static provideVoiceInstructionDispatcher method.
 */
package net.ixdavel.pellatia.speech;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.multiplatform.navigation.ui.audio.config.AudioConfigProvider;
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer;
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionDispatcher;

public final class VoiceInstructionsModule_ProvideVoiceInstructionDispatcherFactory implements Factory<VoiceInstructionDispatcher> {
  private final VoiceInstructionsModule module;

  private final Provider<AudioPlayer> audioPlayerProvider;

  private final Provider<AudioConfigProvider> audioConfigProvider;

  private VoiceInstructionsModule_ProvideVoiceInstructionDispatcherFactory(
      VoiceInstructionsModule module, Provider<AudioPlayer> audioPlayerProvider,
      Provider<AudioConfigProvider> audioConfigProvider) {
    this.module = module;
    this.audioPlayerProvider = audioPlayerProvider;
    this.audioConfigProvider = audioConfigProvider;
  }

  @Override
  public VoiceInstructionDispatcher get() {
    // The player is resolved before the config provider, and nothing is cached here. Every call
    // therefore produces whatever the module method returns for the current provider values.
    return provideVoiceInstructionDispatcher(module, audioPlayerProvider.get(), audioConfigProvider.get());
  }

  public static VoiceInstructionsModule_ProvideVoiceInstructionDispatcherFactory create(VoiceInstructionsModule module,
      Provider<AudioPlayer> audioPlayerProvider, Provider<AudioConfigProvider> audioConfigProvider) {
    return new VoiceInstructionsModule_ProvideVoiceInstructionDispatcherFactory(module, audioPlayerProvider, audioConfigProvider);
  }

  public static VoiceInstructionDispatcher provideVoiceInstructionDispatcher(VoiceInstructionsModule module,
      AudioPlayer player, AudioConfigProvider provider) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a null dispatcher never reaches the caller.
    return Preconditions.checkNotNullFromProvides(module.provideVoiceInstructionDispatcher(player, provider));
  }
}
