package net.ixdavel.multiplatform.navigation.onroute.calculators

import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.model.TurnCommand
import net.ixdavel.multiplatform.navigation.projection.OnRouteProjector

/**
 * Just after a maneuver ([maxDistanceAfterManeuverMeters]), a vehicle that did not turn with it
 * drives in another direction than the road it should have turned onto: the chance falls with that
 * angle, by [maximumProbeDistance] at 180°. Slower than [minimumSpeed], headings say nothing.
 */
class TurnCommandAlignmentChanceCalculator(
    private val maximumProbeDistance: Float,
    private val minimumSpeed: Speed,
    private val maxDistanceAfterManeuverMeters: Double = DEFAULT_MAX_DISTANCE_AFTER_MANEUVER_METERS,
) : ChanceCalculator {
    override fun calculateChance(projectedLocation: OnRouteProjector.ProjectedLocation): Float {
        val location = projectedLocation.originalLocation
        val heading = location.heading ?: return 1f
        if ((location.speed ?: Speed.ZERO) < minimumSpeed) return 1f
        val segment = projectedLocation.segment
        val turnCommand = segment.start.turnInfo?.turnCommand ?: return 1f
        if (turnCommand == TurnCommand.NONE || turnCommand == TurnCommand.STRAIGHT) return 1f
        val distanceAfterManeuver = Geodesy.pointToPointDistance(segment.start.latLng, projectedLocation.latLng)
        if (distanceAfterManeuver.inMeters() > maxDistanceAfterManeuverMeters) return 1f
        val delta = Geodesy.getHeadingDelta(heading, Geodesy.getHeading(segment.start.latLng, segment.end.latLng))
        return (1.0 - maximumProbeDistance * delta / HALF_CIRCLE).coerceIn(0.0, 1.0).toFloat()
    }

    private companion object {
        const val HALF_CIRCLE = 180.0
        const val DEFAULT_MAX_DISTANCE_AFTER_MANEUVER_METERS = 50.0
    }
}
