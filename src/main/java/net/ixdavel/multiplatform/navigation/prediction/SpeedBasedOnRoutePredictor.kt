/*
 * Predicts a future position on the route by shifting the projector's latest projection forward by
 * the tracked speed times the elapsed time. The distance can be capped so that a minimum stretch
 * of route remains, and the shift can be stopped at the next maneuver. The shifter does the actual
 * movement along the waypoints.
 */
package net.ixdavel.multiplatform.navigation.prediction

import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.time.TimeProvider
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.model.TurnCommand
import net.ixdavel.multiplatform.navigation.projection.OnRouteProjector
import net.ixdavel.multiplatform.navigation.shifting.OnRouteShifter
import net.ixdavel.multiplatform.navigation.speed.SpeedTracker

/**
 * Moves the latest projection along the route by the distance the tracked speed covers between the
 * projection's time and the time asked for. Below [requiredSpeedForPrediction] the vehicle is taken
 * as standing.
 */
class SpeedBasedOnRoutePredictor(
    private val onRouteProjector: OnRouteProjector,
    private val onRouteShifter: OnRouteShifter,
    private val speedTracker: SpeedTracker,
    private val requiredSpeedForPrediction: Speed,
    private val timeProvider: TimeProvider,
) : OnRoutePredictor {

    override fun predict(options: OnRoutePredictor.Options): OnRoutePredictor.PredictedLocation? {
        val projection = onRouteProjector.projection ?: return null
        // Speeds under the required one count as zero, so the prediction stays at the projection.
        val speed = speedTracker.speed.takeIf { it >= requiredSpeedForPrediction } ?: Speed.ZERO
        // A time before the location's own gives no backward move. Example: 20 m/s over 1500 ms
        // yields 30 m.
        val elapsedMilliseconds = (options.timestamp - projection.originalLocation.timestamp).coerceAtLeast(0L)
        var distance = Length.fromMeters(speed.inMs() * elapsedMilliseconds / MILLISECONDS_IN_SECOND)

        val waypoints = projection.route.waypoints
        options.minRemainingDistance?.let { minRemaining ->
            val remaining = remainingDistance(projection)
            // Caps the move so that at least minRemaining is left. With 100 m remaining, 90 m to
            // move and 20 m required, the move becomes 80 m; if less than 20 m remain, it becomes
            // 0.
            distance = if (remaining - distance < minRemaining) {
                Length.fromMeters((remaining - minRemaining).inMeters().coerceAtLeast(0.0))
            } else distance
        }
        val endIndex = if (options.avoidManeuvers) {
            (projection.segment.index + 1 until waypoints.size)
                .firstOrNull { index ->
                    val command = waypoints[index].turnInfo?.turnCommand
                    // Waypoints without turn info, or with NONE, are passed over; a null endIndex
                    // leaves the shift unbounded.
                    command != null && command != TurnCommand.NONE
                }
        } else null

        // A zero move, or a route without a segment, returns the projection itself, stamped only
        // with the time asked for.
        val shifted = if (distance > Length.ZERO && waypoints.size > 1) {
            onRouteShifter.shift(projection, OnRouteShifter.ShiftParameters(distance, endIndex))
        } else projection
        return OnRoutePredictor.PredictedLocation(shifted, options.timestamp)
    }

    private fun remainingDistance(projection: OnRouteProjector.ProjectedLocation): Length {
        val waypoints = projection.route.waypoints
        // Measures from the projected point to its segment's end, then adds each later segment up
        // to the last waypoint.
        var remaining = Geodesy.pointToPointDistance(projection.latLng, projection.segment.end.latLng)
        for (index in projection.segment.index + 1 until waypoints.size - 1) {
            remaining += Geodesy.pointToPointDistance(waypoints[index].latLng, waypoints[index + 1].latLng)
        }
        return remaining
    }

    private companion object {
        const val MILLISECONDS_IN_SECOND = 1000.0
    }
}
