/*
 * Dagger module that provides single instances of the audio file repository and the event audio
 * message player, registering each with the navigation SDK as it is created.
 */
package net.ixdavel.pellatia.events.notification.audio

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
        navigationSdk: NavigationSdk,
    ): AudioFileRepository {
        // Registering as a navigation-started listener here means the repository prefetches an
        // event's audio from the moment navigation begins.
        return AudioFileRepository(contextProvider, onlineFileLoader).also {
            navigationSdk.navigationEventHandler.addOnNavigationStartedListener(it)
        }
    }

    /**
     * The player receives the same singleton repository and is added as a voice instruction
     * interceptor once, when the singleton is first created.
     */
    @Provides
    @Singleton
    fun providesEventTimingAudioMessagePlayer(
        audioPlayer: AudioPlayer,
        audioFileRepository: AudioFileRepository,
        navigationSdk: NavigationSdk,
        voiceInstructionHandler: VoiceInstructionHandler,
    ): EventAudioMessagePlayer =
        EventAudioMessagePlayer(
            navigationSdk = navigationSdk,
            audioPlayer = audioPlayer,
            audioFileRepository = audioFileRepository,
        ).also { eventAudioMessagePlayer ->
            voiceInstructionHandler.addInterceptor(eventAudioMessagePlayer)
        }
}
