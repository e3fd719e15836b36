/*
 * Dagger module that builds the audio notification singletons and hooks them into navigation. The
 * repository is registered as a navigation-start listener, so starting navigation to an event
 * prefetches its audio. The player receives the same repository and is added as an interceptor on
 * the voice instruction handler. Because registration happens inside the providers, each hook is
 * installed once, when its singleton is first created.
 */
package net.ixdavel.pellatia.feature.events.notification.audio

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionHandler
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.media.OnlineFileLoader

@Module
class AudioNotificationModule {
    @Provides
    @Singleton
    fun providesAudioFileRepository(
        contextProvider: ContextProvider,
        onlineFileLoader: OnlineFileLoader,
        navigationSdk: NavigationSdk
    ): AudioFileRepository {
        val audioFileRepository = AudioFileRepository(contextProvider, onlineFileLoader)
        navigationSdk.addOnNavigationStartedListener(audioFileRepository)
        return audioFileRepository
    }

    @Provides
    @Singleton
    fun providesEventTimingAudioMessagePlayer(
        audioPlayer: AudioPlayer,
        audioFileRepository: AudioFileRepository,
        navigationSdk: NavigationSdk,
        voiceInstructionHandler: VoiceInstructionHandler
    ): EventAudioMessagePlayer {
        val eventAudioMessagePlayer = EventAudioMessagePlayer(
                navigationSdk = navigationSdk,
                audioPlayer = audioPlayer,
                audioFileRepository = audioFileRepository,
        )
        // Until this provider runs, event audio messages are not intercepted by the voice
        // instruction handler.
        voiceInstructionHandler.addInterceptor(eventAudioMessagePlayer)
        return eventAudioMessagePlayer
    }
}
