package net.ixdavel.multiplatform.navigation.ui.camera.tilt

import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Maneuver

/**
 * Tilts the camera up to the end of [tiltRange] when a maneuver is closer than [minDistance] and
 * the vehicle is slower than [maxSpeed], so that the turn is seen ahead; otherwise the start of the
 * range. Once raised, the tilt stays up until that maneuver is passed.
 */
class StatefulManeuverAwareTiltProvider(
    private val navigationSdk: NavigationSdk,
    private val minDistance: Length,
    private val maxSpeed: Speed,
    private val tiltRange: IntRange = DEFAULT_TILT_RANGE,
) : TiltProvider {

    private var raisedForManeuver: Maneuver? = null

    override fun getTilt(): Double {
        val nextManeuver = navigationSdk.navigationState?.routeProgress?.nextManeuver
        if (nextManeuver == null) {
            raisedForManeuver = null
            return tiltRange.first.toDouble()
        }
        val stillRaised = raisedForManeuver?.startIndex == nextManeuver.startIndex
        val closeAndSlow = nextManeuver.remainingDistance < minDistance &&
            navigationSdk.speedTracker.speed < maxSpeed
        raisedForManeuver = if (stillRaised || closeAndSlow) nextManeuver else null
        return if (raisedForManeuver != null) tiltRange.last.toDouble() else tiltRange.first.toDouble()
    }

    private companion object {
        val DEFAULT_TILT_RANGE = 30..52
    }
}
