/*
 * Plays an event's audio clips at three points of a navigation session: START when the initial
 * route arrives, MIDDLE once remaining travel time drops below the clip's threshold, and END in
 * place of the destination voice instruction. The init block registers the instance for route,
 * stop and state callbacks. MIDDLE and END clips go into playedMessages so each plays once per
 * session, and the list is cleared when navigation stops. Each playback runs in a main-scope
 * coroutine: fetch the file, wait, log, post analytics, then play.
 */
package net.ixdavel.pellatia.events.notification.audio

import android.net.Uri
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.model.TurnCommand
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateUpdatedListener
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionContext
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionHandler
import net.ixdavel.pellatia.events.model.Event

class EventAudioMessagePlayer(
    private val navigationSdk: NavigationSdk,
    private val audioPlayer: AudioPlayer,
    private val audioFileRepository: AudioFileRepository,
) :
    VoiceInstructionHandler.Interceptor,
    NavigationEventHandler.OnInitialRouteReceivedListener,
    NavigationEventHandler.OnNavigationStoppedListener,
    OnNavigationStateUpdatedListener {

    private var playedMessages: MutableList<Event.AudioMessage> = mutableListOf()

    /**
     * Null when there is no navigation state or the destination is not an Event, so every clip
     * lookup then yields null.
     */
    private val eventDestination: Event?
        get() = navigationSdk.navigationState?.destination as? Event

    init {
        navigationSdk.navigationEventHandler.addOnInitialRouteReceivedListener(this)
        navigationSdk.navigationEventHandler.addOnNavigationStoppedListener(this)
        navigationSdk.addOnNavigationStateUpdatedListener(this)
    }

    override fun onNavigationStopped() {
        playedMessages.clear()
    }

    override fun onNavigationStateUpdated(navigationState: NavigationState?) {
        navigationState ?: return

        // The bare returns inside the lambda leave the whole method when either time is unknown.
        // Example: threshold 5 min and 4 min remaining plays the clip, while 6 min remaining waits
        // for a later update.
        getAudioMessage(Event.AudioMessage.Timing.MIDDLE)
            ?.takeIf { navigationState.initialized }
            ?.takeIf { !playedMessages.contains(it) }
            ?.takeIf { audioMessage ->
                val remainingTime = navigationState.routeProgress?.remainingTravelTime
                    ?: return
                val remainingTimeThreshold =
                    audioMessage.remainingTravelTime ?: return

                remainingTime < remainingTimeThreshold
            }?.let { audioMessage ->
                playedMessages.add(audioMessage)
                // The clip is recorded before launching, so a state update that arrives before the
                // coroutine runs cannot start it twice.
                MainScope().launch {
                    playAudioMessage(audioMessage)
                }
            }
    }

    override fun intercept(
        voiceInstructionContext: VoiceInstructionContext,
        speakableString: String,
    ): VoiceInstructionHandler.Interceptor.Result {

        // Only stage 0 of the DESTINATION turn instruction is taken over.
        val audioMessage = getAudioMessage(Event.AudioMessage.Timing.END)
            ?.takeIf { !playedMessages.contains(it) }
            ?.takeIf { voiceInstructionContext.turnInfo.turnCommand == TurnCommand.DESTINATION }
            ?.takeIf { voiceInstructionContext.stage == 0 }

        // With no matching clip, the original text is returned with true. Otherwise the method
        // returns Result(false) with no text.
        audioMessage ?: return VoiceInstructionHandler.Interceptor.Result(true, speakableString)

        MainScope().launch {
            // Here the clip is recorded only when the coroutine runs.
            playedMessages.add(audioMessage)
            playAudioMessage(audioMessage)
        }

        return VoiceInstructionHandler.Interceptor.Result(false)
    }

    private fun getAudioMessage(timing: Event.AudioMessage.Timing): Event.AudioMessage? {
        val eventDestination = eventDestination ?: return null
        val audioMessages = eventDestination.audioMessages ?: return null

        // Only the first clip with the requested timing is used.
        return audioMessages.find { it.timing == timing }
    }

    override fun onInitialRouteReceived(route: Route) {
        getAudioMessage(Event.AudioMessage.Timing.START)?.let { audioMessage ->
            MainScope().launch {
                playAudioMessage(audioMessage)
            }
        }
    }

    /**
     * Returns without waiting or playing if the repository yields no file. The default wait is one
     * second.
     */
    suspend fun playAudioMessage(
        audioMessage: Event.AudioMessage,
        delay: Duration = Duration.fromMilliseconds(AUDIO_DELAY_MS),
    ) {
        val file =
            audioFileRepository.getAudioFile(audioMessage.audioFileLink) ?: return

        delay(delay.wholeMilliseconds())
        GMLog.d("Playing message for ${audioMessage.timing}")
        GMAnalytics.postEvent(
            ANALYTICS_TAG,
            "Playing audio message [${audioMessage.timing}]",
            mapOf("file" to audioMessage.audioFileLink)
        )
        // loop = false plays the file once.
        audioPlayer.playAudioFile(Uri.fromFile(file), loop = false)
    }

    private companion object {

        const val ANALYTICS_TAG = "Event.Audio"

        const val AUDIO_DELAY_MS = 1000L
    }
}
