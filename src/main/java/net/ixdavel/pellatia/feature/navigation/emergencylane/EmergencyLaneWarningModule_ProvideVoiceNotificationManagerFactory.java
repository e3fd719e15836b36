/*
 * Dagger factory for EmergencyLaneVoiceNotificationManager, built from a Context, an AudioPlayer
 * and an EmergencyLaneComponent. The three providers are stored at construction, and each get()
 * pulls one value from each and passes them to the static provideVoiceNotificationManager. That
 * method calls the module singleton EmergencyLaneWarningModule.INSTANCE and throws
 * NullPointerException through checkNotNullFromProvides if the module returns null.
 */
package net.ixdavel.pellatia.feature.navigation.emergencylane;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.emergencylane.EmergencyLaneComponent;
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer;

public final class EmergencyLaneWarningModule_ProvideVoiceNotificationManagerFactory implements Factory<EmergencyLaneVoiceNotificationManager> {
  private final Provider<Context> contextProvider;

  private final Provider<AudioPlayer> audioPlayerProvider;

  private final Provider<EmergencyLaneComponent> emergencyLaneComponentProvider;

  public EmergencyLaneWarningModule_ProvideVoiceNotificationManagerFactory(
      Provider<Context> contextProvider, Provider<AudioPlayer> audioPlayerProvider,
      Provider<EmergencyLaneComponent> emergencyLaneComponentProvider) {
    this.contextProvider = contextProvider;
    this.audioPlayerProvider = audioPlayerProvider;
    this.emergencyLaneComponentProvider = emergencyLaneComponentProvider;
  }

  @Override
  public EmergencyLaneVoiceNotificationManager get() {
    // Providers are queried in parameter order on every call; the factory keeps no result, so each
    // get() asks the module for a new manager.
    return provideVoiceNotificationManager(contextProvider.get(), audioPlayerProvider.get(), emergencyLaneComponentProvider.get());
  }

  public static EmergencyLaneWarningModule_ProvideVoiceNotificationManagerFactory create(
      Provider<Context> contextProvider, Provider<AudioPlayer> audioPlayerProvider,
      Provider<EmergencyLaneComponent> emergencyLaneComponentProvider) {
    return new EmergencyLaneWarningModule_ProvideVoiceNotificationManagerFactory(contextProvider, audioPlayerProvider, emergencyLaneComponentProvider);
  }

  /**
   * Static so the same module call can be made with ready values instead of providers; it applies
   * the same null check as get().
   */
  public static EmergencyLaneVoiceNotificationManager provideVoiceNotificationManager(
      Context context, AudioPlayer audioPlayer, EmergencyLaneComponent emergencyLaneComponent) {
    return Preconditions.checkNotNullFromProvides(EmergencyLaneWarningModule.INSTANCE.provideVoiceNotificationManager(context, audioPlayer, emergencyLaneComponent));
  }
}
