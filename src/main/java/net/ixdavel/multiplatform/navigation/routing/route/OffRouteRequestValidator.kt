/*
 * Rate-limits off-route requests: a location passes only when more than the minimum time has
 * elapsed and it lies more than the minimum distance from the last accepted location. Accepted
 * locations become the new baseline, and rejected ones change nothing. reset clears the baseline
 * so the next location always passes.
 */
package net.ixdavel.multiplatform.navigation.routing.route

import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.scheduling.Clock
import net.ixdavel.multiplatform.navigation.scheduling.SystemClock

internal class OffRouteRequestValidator(
    private val minDuration: Duration = Duration.fromSeconds<Long>(DEFAULT_MIN_DURATION_SEC),
    private var minDisplacement: Length = Length.fromMeters<Double>(DEFAULT_MIN_DISPLACEMENT_METERS),
    private val clock: Clock = SystemClock
) {

    private companion object {
        @Deprecated("")
        const val DEFAULT_MIN_DURATION_SEC = 3L
        @Deprecated("")
        const val DEFAULT_MIN_DISPLACEMENT_METERS = 5.0
    }

    private var lastRequestTimestampMs: Long? = null
    private var lastRequestLatLng: LatLng? = null

    fun update(route: Route) {
        // A route without minOffRouteDisplacement keeps the current threshold rather than
        // restoring the default.
        route.minOffRouteDisplacement?.let{
            minDisplacement = it
        }
    }

    fun reset() {
        lastRequestTimestampMs = null
        lastRequestLatLng = null
    }

    fun validate(location: Location): Boolean {
        val durationValid = isDurationValid()
        val distanceValid = isDistanceValid(location)
        // Both checks run before anything is committed, and time and position are committed
        // together. With the defaults, a location 4 m away after 10 s fails and leaves the old
        // baseline in place.
        if (durationValid && distanceValid) {
            commit(location)
        }

        return durationValid && distanceValid
    }

    private fun isDurationValid(): Boolean =
        lastRequestTimestampMs?.let {
            // The comparison is strict: with a 3 s minimum, exactly 3000 ms elapsed still fails.
            clock.currentTimeMillis() - it > minDuration.inWholeMilliseconds()
        } ?: true

    private fun isDistanceValid(location: Location): Boolean =
        lastRequestLatLng?.let {
            Geodesy.pointToPointDistance(location.latLng, it) > minDisplacement
        } ?: true

    private fun commit(location: Location) {
        lastRequestTimestampMs = clock.currentTimeMillis()
        lastRequestLatLng = location.latLng
    }
}
