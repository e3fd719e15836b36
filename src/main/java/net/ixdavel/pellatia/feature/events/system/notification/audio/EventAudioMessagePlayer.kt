/*
 * Plays audio messages attached to an Event destination at three points of a navigation session:
 * START when the initial route arrives, MIDDLE once remaining travel time drops below the
 * message's threshold, and END in place of the destination voice instruction. The player registers
 * itself with the navigation SDK at construction and reads the current destination from the SDK's
 * navigation state on each callback. MIDDLE and END messages are recorded in a shared list, which
 * is cleared when navigation stops so they can play again in the next session. Each playback runs
 * in a new main-scope coroutine that fetches the file, waits, posts analytics and plays without
 * requesting audio focus.
 */
package net.ixdavel.pellatia.feature.events.system.notification.audio

import android.net.Uri
import java.util.concurrent.CopyOnWriteArrayList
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
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionHandler.Interceptor.Result
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.events.model.Event.AudioMessage
import net.ixdavel.pellatia.events.model.Event.AudioMessage.Timing

class EventAudioMessagePlayer(private val navigationSdk: NavigationSdk,
                              private val audioPlayer: AudioPlayer,
                              private val audioFileRepository: AudioFileRepository) :
    VoiceInstructionHandler.Interceptor, NavigationEventHandler.OnInitialRouteReceivedListener,
    NavigationEventHandler.OnNavigationStoppedListener, OnNavigationStateUpdatedListener {

    private fun getEventDestination(): Event? = navigationSdk.navigationState?.destination as? Event

    init {
        navigationSdk.navigationEventHandler.addOnInitialRouteReceivedListener(this)
        navigationSdk.navigationEventHandler.addOnNavigationStoppedListener(this)
        navigationSdk.addOnNavigationStateUpdatedListener(this)
    }

    /**
     * The state-update callback and the interceptor's coroutine both read and write this list, and
     * a copy-on-write list tolerates that without locking.
     */
    private val playedMessages = CopyOnWriteArrayList<Event.AudioMessage>()

    override fun onNavigationStopped() {
        playedMessages.clear()
    }

    override fun onNavigationStateUpdated(navigationState: NavigationState?) {
        navigationState ?: return
        val message = getAudioMessage(AudioMessage.Timing.MIDDLE) ?: return

        if(!navigationState.initialized) return
        if(playedMessages.contains(message)) return
        val remainingTravelTime = navigationState.routeProgress?.remainingTravelTime ?: return
        // The comparison is strict: with a threshold of 600, a remaining time of 590 triggers
        // playback but 600 does not. A message without a threshold never plays.
        if(remainingTravelTime < (message.remainingTravelTime ?: return)) {
            // addIfAbsent stops two updates that both passed the contains check from launching the
            // same message twice.
            if(!playedMessages.addIfAbsent(message)) return
            MainScope().launch {
                playAudioMessage(message)
            }
        }
    }

    override fun intercept(voiceInstructionContext: VoiceInstructionContext,
                           speakableString: String): Result {
        // The END message replaces only the destination instruction at stage 0. Returning
        // Result(false) withholds the spoken string, while every other case passes it through
        // unchanged.
        getAudioMessage(AudioMessage.Timing.END)
            ?.takeUnless { playedMessages.contains(it) }
            ?.takeIf {
                voiceInstructionContext.turnInfo.turnCommand == TurnCommand.DESTINATION &&
                        voiceInstructionContext.stage == 0
            }?.let {
                MainScope().launch {
                    playedMessages.add(it)
                    playAudioMessage(it)
                }
                return Result(false)
            }
        return Result(true, speakableString)
    }

    /**
     * Yields null when the destination is not an Event or has no message for this timing; when
     * several messages match, the first one wins.
     */
    private fun getAudioMessage(timing: Timing): AudioMessage? =
        getEventDestination()?.audioMessages?.firstOrNull { it.timing == timing }

    override fun onInitialRouteReceived(route: Route) {
        val message = getAudioMessage(AudioMessage.Timing.START) ?: return
        MainScope().launch {
            playAudioMessage(message)
        }
    }

    suspend fun playAudioMessage(audioMessage: AudioMessage, delay : Duration = Duration.fromMilliseconds(
        AUDIO_DELAY_MS))
    {
        // With no file from the repository, the method returns before the delay, so nothing plays
        // and no analytics event is posted.
        val file = audioFileRepository.getAudioFile(audioMessage.audioFileLink) ?: return
        delay(delay.inWholeMilliseconds)
        gmLogDebug { "Playing message for ${audioMessage.timing}" }
        GMAnalytics.postEvent(
            ANALYTICS_TAG, "Playing audio message [${audioMessage.timing}]",
            mapOf("file" to audioMessage.audioFileLink)
        )
        audioPlayer.playAudioFile(Uri.fromFile(file), requestAudioFocus = false)
    }

    private companion object {
        const val ANALYTICS_TAG = "Event.Audio"
        const val AUDIO_DELAY_MS = 1000L
    }
}
