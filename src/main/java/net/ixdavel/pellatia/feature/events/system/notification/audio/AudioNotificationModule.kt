/*
 * Provides singleton audio notification components to Dagger and connects them to navigation as
 * they are created. The repository is registered as a navigation-start listener so it prefetches
 * event audio. The message player is built on that same repository and added as an interceptor of
 * voice instructions. Because the player depends on the repository, requesting the player also
 * creates and registers the repository.
 */
package net.ixdavel.pellatia.feature.events.system.notification.audio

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
        // Singleton scope means the listener is registered only once; without this call, files
        // would be fetched only on demand through getAudioFile.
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
        val audioMessagePlayer =
            EventAudioMessagePlayer(navigationSdk, audioPlayer, audioFileRepository)
        // Registration happens here, so the player is connected to the voice instruction handler
        // the first time it is injected.
        voiceInstructionHandler.addInterceptor(audioMessagePlayer)
        return audioMessagePlayer
    }
}
