package net.ixdavel.multiplatform.navigation.onroute.calculators

import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.projection.OnRouteProjector

/**
 * A vehicle driving another way than the route's segment is less likely on the route: the chance
 * falls with the angle between them, by [maximumProbeDistance] at 180°. Headings of slow vehicles
 * (below [minimumSpeed]) are not trusted and say nothing.
 */
class HeadingBasedChanceCalculator(
    private val maximumProbeDistance: Float,
    private val minimumSpeed: Speed,
) : ChanceCalculator {
    override fun calculateChance(projectedLocation: OnRouteProjector.ProjectedLocation): Float {
        val location = projectedLocation.originalLocation
        val heading = location.heading ?: return 1f
        if ((location.speed ?: Speed.ZERO) < minimumSpeed) return 1f
        val segment = projectedLocation.segment
        val delta = Geodesy.getHeadingDelta(heading, Geodesy.getHeading(segment.start.latLng, segment.end.latLng))
        return (1.0 - maximumProbeDistance * delta / HALF_CIRCLE).coerceIn(0.0, 1.0).toFloat()
    }

    private companion object {
        const val HALF_CIRCLE = 180.0
    }
}
