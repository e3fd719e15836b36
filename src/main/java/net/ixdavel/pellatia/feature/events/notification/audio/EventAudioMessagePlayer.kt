/*
 * Plays the audio messages attached to an Event destination at three points of a navigation
 * session: START once the initial route arrives, MIDDLE once the remaining travel time falls below
 * the message's threshold, and END in place of the arrival voice instruction. The constructor
 * registers the instance for route, stop and state callbacks. MIDDLE and END messages are recorded
 * in playedMessages so that each plays once per session. That list is cleared when navigation
 * stops. Every playback runs in a new main-scope coroutine through playAudioMessage.
 */
package net.ixdavel.pellatia.feature.events.notification.audio

import android.net.Uri

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope

import net.ixdavel.multiplatform.core.analytics.GMAnalytics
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
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.events.model.Event

class EventAudioMessagePlayer(
    private val navigationSdk: NavigationSdk,
    private val audioPlayer: AudioPlayer,
    private val audioFileRepository: AudioFileRepository
) : VoiceInstructionHandler.Interceptor,
    NavigationEventHandler.OnInitialRouteReceivedListener,
    NavigationEventHandler.OnNavigationStoppedListener,
    OnNavigationStateUpdatedListener {

    /**
     * Holds the MIDDLE and END messages already played in this session; START messages are never
     * added here.
     */
    private val playedMessages: MutableList<Event.AudioMessage> = ArrayList()

    /**
     * Read again from the navigation state on every access and is null whenever the destination is
     * not an Event.
     */
    private val eventDestination: Event?
        get() = navigationSdk.navigationState?.destination as? Event

    init {
        // Safe calls mean these two listeners are not registered if the SDK has no event handler
        // yet.
        navigationSdk.navigationEventHandler?.addOnInitialRouteReceivedListener(this)
        navigationSdk.navigationEventHandler?.addOnNavigationStoppedListener(this)
        navigationSdk.addOnNavigationStateUpdatedListener(this)
    }

    override fun onNavigationStopped() {
        playedMessages.clear()
    }

    override fun onNavigationStateUpdated(navigationState: NavigationState?) {
        if (navigationState == null) return

        val audioMessage = getAudioMessage(Event.AudioMessage.Timing.MIDDLE)
            ?.takeIf { navigationState.initialized }
            ?.takeIf { it !in playedMessages }
            ?.takeIf { message ->
                val remainingTravelTime = navigationState.routeProgress?.remainingTravelTime ?: return
                val messageRemainingTravelTime = message.remainingTravelTime ?: return
                // Play once the remaining travel time drops below the message's threshold
                remainingTravelTime < messageRemainingTravelTime
            }

        if (audioMessage != null) {
            // Recorded before launching, so later state updates in the same session skip this
            // message even while its file is still loading.
            playedMessages.add(audioMessage)
            MainScope().launch {
                playAudioMessage(audioMessage)
            }
        }
    }

    override fun intercept(
        voiceInstructionContext: VoiceInstructionContext,
        speakableString: String
    ): VoiceInstructionHandler.Interceptor.Result {
        val audioMessage = getAudioMessage(Event.AudioMessage.Timing.END)
            ?.takeIf { it !in playedMessages }
            ?.takeIf { voiceInstructionContext.turnInfo.turnCommand == TurnCommand.DESTINATION }
            ?.takeIf { voiceInstructionContext.stage == 0 }

        return if (audioMessage != null) {
            MainScope().launch {
                playedMessages.add(audioMessage)
                playAudioMessage(audioMessage)
            }

            // The message is played, and the spoken text is not passed on. Otherwise the
            // instruction text is returned unchanged.
            VoiceInstructionHandler.Interceptor.Result(false)
        } else {
            VoiceInstructionHandler.Interceptor.Result(true, speakableString)
        }
    }

    override fun onInitialRouteReceived(route: Route) {
        val audioMessage = getAudioMessage(Event.AudioMessage.Timing.START)
            ?: return

        MainScope().launch {
            playAudioMessage(audioMessage)
        }
    }

    /**
     * If the repository returns no file, it returns at once with no delay, log, analytics event or
     * playback. The default delay is 1000 ms.
     */
    suspend fun playAudioMessage(audioMessage: Event.AudioMessage, delay: Duration = Duration.fromMilliseconds(AUDIO_DELAY_MS)) {
        val audioFile = audioFileRepository.getAudioFile(audioMessage.audioFileLink)
            ?: return

        delay(delay.inWholeMilliseconds())

        gmLogDebug { "Playing message for ${audioMessage.timing}" }

        GMAnalytics.postEvent(
            ANALYTICS_TAG,
            "Playing audio message [${audioMessage.timing}]",
            mapOf("file" to audioMessage.audioFileLink)
        )

        // Plays without requesting audio focus.
        audioPlayer.playAudioFile(Uri.fromFile(audioFile), requestAudioFocus = false)
    }

    private fun getAudioMessage(timing: Event.AudioMessage.Timing): Event.AudioMessage? {
        // If several messages share a timing, only the first is ever used.
        return eventDestination?.audioMessages?.firstOrNull { it.timing == timing }
    }

    private companion object {
        const val ANALYTICS_TAG = "Event.Audio"

        const val AUDIO_DELAY_MS = 1000L
    }
}
