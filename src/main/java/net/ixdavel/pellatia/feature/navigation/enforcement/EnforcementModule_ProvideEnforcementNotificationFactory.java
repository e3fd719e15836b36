/*
 * Dagger factory for EnforcementNotificationPlayer, built from an AudioPlayer. It keeps the module
 * instance and an AudioPlayer provider. Each get() pulls a player and calls
 * provideEnforcementNotification on the stored module. A null result makes
 * checkNotNullFromProvides throw NullPointerException.
 */
package net.ixdavel.pellatia.feature.navigation.enforcement;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer;
import net.ixdavel.pellatia.feature.navigation.enforcement.warning.notification.EnforcementNotificationPlayer;

public final class EnforcementModule_ProvideEnforcementNotificationFactory implements Factory<EnforcementNotificationPlayer> {
  private final EnforcementModule module;

  private final Provider<AudioPlayer> audioPlayerProvider;

  public EnforcementModule_ProvideEnforcementNotificationFactory(EnforcementModule module,
      Provider<AudioPlayer> audioPlayerProvider) {
    this.module = module;
    this.audioPlayerProvider = audioPlayerProvider;
  }

  @Override
  public EnforcementNotificationPlayer get() {
    // No result is kept, so each get() reaches the module with a fresh read of the AudioPlayer
    // provider.
    return provideEnforcementNotification(module, audioPlayerProvider.get());
  }

  public static EnforcementModule_ProvideEnforcementNotificationFactory create(
      EnforcementModule module, Provider<AudioPlayer> audioPlayerProvider) {
    return new EnforcementModule_ProvideEnforcementNotificationFactory(module, audioPlayerProvider);
  }

  public static EnforcementNotificationPlayer provideEnforcementNotification(
      EnforcementModule instance, AudioPlayer audioPlayer) {
    return Preconditions.checkNotNullFromProvides(instance.provideEnforcementNotification(audioPlayer));
  }
}
