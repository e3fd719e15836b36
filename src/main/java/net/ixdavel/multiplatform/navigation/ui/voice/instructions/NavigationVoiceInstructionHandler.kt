/*
 * Listens for navigation state updates and turns the distance to the next maneuver into a stage,
 * announcing only when the stage drops below the last one recorded for that maneuver. Each
 * announcement is worded by the string generator, passed through the interceptors in order and
 * handed to the dispatcher. lastManeuverIndex and lastStage hold this per-maneuver progress and
 * reset when the maneuver changes or disappears.
 */
package net.ixdavel.multiplatform.navigation.ui.voice.instructions

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Maneuver
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateUpdatedListener

/**
 * Announces each maneuver up to three times as it comes closer: early (stage 2, from
 * [earlyDistance]), close (stage 1, from [closeDistance]) and at the maneuver (stage 0, from
 * [atManeuverDistance]). Each stage of a maneuver is spoken once; a stage reached late replaces the
 * earlier ones that were missed.
 */
class NavigationVoiceInstructionHandler(
    navigationSdk: NavigationSdk,
    private val voiceInstructionStringGenerator: VoiceInstructionStringGenerator,
    private val voiceInstructionDispatcher: VoiceInstructionDispatcher,
    private val earlyDistance: Length = Length.fromMeters(DEFAULT_EARLY_DISTANCE_METERS),
    private val closeDistance: Length = Length.fromMeters(DEFAULT_CLOSE_DISTANCE_METERS),
    private val atManeuverDistance: Length = Length.fromMeters(DEFAULT_AT_MANEUVER_DISTANCE_METERS),
) : VoiceInstructionHandler, OnNavigationStateUpdatedListener {

    private val interceptors = mutableListOf<VoiceInstructionHandler.Interceptor>()
    private var enabled = true
    private var lastManeuverIndex: Int? = null
    /**
     * Starts above every stage, so the first stage reached for a maneuver always counts as new.
     */
    private var lastStage = Int.MAX_VALUE

    init {
        navigationSdk.addOnNavigationStateUpdatedListener(this)
    }

    override fun addInterceptor(interceptor: VoiceInstructionHandler.Interceptor) {
        interceptors.add(interceptor)
    }

    override fun removeInterceptor(interceptor: VoiceInstructionHandler.Interceptor) {
        interceptors.remove(interceptor)
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun onNavigationStateUpdated(navigationState: NavigationState?) {
        val maneuver = navigationState?.routeProgress?.nextManeuver
        if (maneuver == null) {
            lastManeuverIndex = null
            lastStage = Int.MAX_VALUE
            return
        }
        // Maneuvers are told apart by their startIndex, and a new one starts its stages afresh.
        if (maneuver.startIndex != lastManeuverIndex) {
            lastManeuverIndex = maneuver.startIndex
            lastStage = Int.MAX_VALUE
        }
        val stage = stageFor(maneuver.remainingDistance) ?: return
        // Stages only go down: stage 2 speaks at 900 m, stage 1 at 200 m and stage 0 at 30 m. A
        // first update at 30 m speaks only stage 0, and a distance that grows again speaks
        // nothing.
        if (stage >= lastStage) return
        lastStage = stage
        // lastStage advances even while announcements are disabled, so stages passed then are not
        // spoken after re-enabling.
        if (enabled) announce(maneuver, stage, navigationState)
    }

    private fun stageFor(distance: Length): Int? = when {
        // The smallest range is tested first, so 30 m, which lies within all three ranges, gives
        // stage 0.
        distance <= atManeuverDistance -> 0
        distance <= closeDistance -> 1
        distance <= earlyDistance -> 2
        else -> null
    }

    private fun announce(maneuver: Maneuver, stage: Int, navigationState: NavigationState) {
        val context = VoiceInstructionContext(
            turnInfo = maneuver.turnInfo,
            stage = stage,
            distance = maneuver.remainingDistance,
            destination = navigationState.destination,
        )
        var text = voiceInstructionStringGenerator.generate(context) ?: return
        // Runs over a copy in the order the interceptors were added. Each interceptor sees the
        // text as the earlier ones left it, a null replacement keeps that text, and the first
        // refusal drops the announcement.
        for (interceptor in interceptors.toList()) {
            val result = interceptor.intercept(context, text)
            if (!result.proceed) return
            text = result.speakableString ?: text
        }
        voiceInstructionDispatcher.dispatch(context, text) { spoken -> GMLog.d(TAG) { "Spoke: $spoken" } }
    }

    private companion object {
        const val TAG = "NavigationVoiceInstructionHandler"
        const val DEFAULT_EARLY_DISTANCE_METERS = 1000.0
        const val DEFAULT_CLOSE_DISTANCE_METERS = 250.0
        const val DEFAULT_AT_MANEUVER_DISTANCE_METERS = 40.0
    }
}
