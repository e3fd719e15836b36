/*
 * Supplies EventAudioMessagePlayer objects by calling
 * AudioNotificationModule.providesEventTimingAudioMessagePlayer with an audio player, an audio
 * file repository, the navigation SDK and a voice instruction handler. get() resolves the four
 * Providers in that order and passes them, with the stored module, to the static helper, which
 * makes the call and rejects a null result. The repository arrives through its own Provider, so
 * this player is tied to whatever binding supplies AudioFileRepository.
 */
package net.ixdavel.pellatia.feature.events.system.notification.audio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer;
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionHandler;

public final class AudioNotificationModule_ProvidesEventTimingAudioMessagePlayerFactory implements Factory<EventAudioMessagePlayer> {

    /**
     * Kept as a direct reference because the player is obtained through an instance method of this
     * module. It is final and set only in the constructor.
     */
    private final AudioNotificationModule module;

    private final Provider<AudioPlayer> audioPlayerProvider;

    private final Provider<AudioFileRepository> audioFileRepositoryProvider;

    private final Provider<NavigationSdk> navigationSdkProvider;

    private final Provider<VoiceInstructionHandler> voiceInstructionHandlerProvider;

    public AudioNotificationModule_ProvidesEventTimingAudioMessagePlayerFactory(
            AudioNotificationModule module,
            Provider<AudioPlayer> audioPlayerProvider,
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
        // All four Providers are resolved on each call, and this factory caches nothing. Calling
        // get() twice therefore asks the module for a player twice, unless the component caches
        // the result.
        return providesEventTimingAudioMessagePlayer(
                module,
                audioPlayerProvider.get(),
                audioFileRepositoryProvider.get(),
                navigationSdkProvider.get(),
                voiceInstructionHandlerProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor. Arguments are passed through unchanged and
     * in the same order.
     */
    public static AudioNotificationModule_ProvidesEventTimingAudioMessagePlayerFactory create(
            AudioNotificationModule module,
            Provider<AudioPlayer> audioPlayerProvider,
            Provider<AudioFileRepository> audioFileRepositoryProvider,
            Provider<NavigationSdk> navigationSdkProvider,
            Provider<VoiceInstructionHandler> voiceInstructionHandlerProvider) {
        return new AudioNotificationModule_ProvidesEventTimingAudioMessagePlayerFactory(
                module,
                audioPlayerProvider,
                audioFileRepositoryProvider,
                navigationSdkProvider,
                voiceInstructionHandlerProvider);
    }

    public static EventAudioMessagePlayer providesEventTimingAudioMessagePlayer(
            AudioNotificationModule instance,
            AudioPlayer audioPlayer,
            AudioFileRepository audioFileRepository,
            NavigationSdk navigationSdk,
            VoiceInstructionHandler voiceInstructionHandler) {
        // A null from the module method raises NullPointerException here, so callers of get()
        // never receive a null player. Argument order must match the module method: player,
        // repository, SDK, voice handler.
        return Preconditions.checkNotNullFromProvides(
                instance.providesEventTimingAudioMessagePlayer(
                        audioPlayer, audioFileRepository, navigationSdk, voiceInstructionHandler));
    }
}
