/*
 * Injects two fields into an AudioPreferencesFragment, an AudioPlayer and an Android Handler, each
 * drawn from its own Provider only when injectMembers runs.
 */
package net.ixdavel.pellatia.preferences;

import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Provider;

import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer;

public final class AudioPreferencesFragment_MembersInjector implements MembersInjector<AudioPreferencesFragment> {
  private final Provider<AudioPlayer> audioPlayerProvider;

  private final Provider<Handler> handlerProvider;

  public AudioPreferencesFragment_MembersInjector(Provider<AudioPlayer> audioPlayerProvider,
      Provider<Handler> handlerProvider) {
    this.audioPlayerProvider = audioPlayerProvider;
    this.handlerProvider = handlerProvider;
  }

  public static MembersInjector<AudioPreferencesFragment> create(
      Provider<AudioPlayer> audioPlayerProvider, Provider<Handler> handlerProvider) {
    return new AudioPreferencesFragment_MembersInjector(audioPlayerProvider, handlerProvider);
  }

  @Override
  public void injectMembers(AudioPreferencesFragment instance) {
    // The player is assigned before the handler; if audioPlayerProvider.get throws, the handler
    // field is left untouched.
    injectAudioPlayer(instance, audioPlayerProvider.get());
    injectHandler(instance, handlerProvider.get());
  }

  /**
   * Plain field write with no null check, usable on its own to set only the player.
   */
  public static void injectAudioPlayer(AudioPreferencesFragment instance,
      AudioPlayer audioPlayer) {
    instance.audioPlayer = audioPlayer;
  }

  /**
   * Sets only the handler, independently of the player, storing whatever value is passed, null
   * included.
   */
  public static void injectHandler(AudioPreferencesFragment instance, Handler handler) {
    instance.handler = handler;
  }
}
