package net.ixdavel.multiplatform.navigation.onroute.calculators

import net.ixdavel.multiplatform.navigation.projection.OnRouteProjector

/**
 * Within the location's accuracy plus a [toleranceMeters] margin the location counts as on the
 * route; beyond, the chance falls by [distancePenaltyPerMeter] percent per meter. With a penalty of
 * 1 and an accuracy of 10 m, a location 75 m from the route has a chance of 0.5.
 */
class DistanceBasedChanceCalculator(
    private val distancePenaltyPerMeter: Float,
    private val toleranceMeters: Double = DEFAULT_TOLERANCE_METERS,
) : ChanceCalculator {
    override fun calculateChance(projectedLocation: OnRouteProjector.ProjectedLocation): Float {
        val accuracy = projectedLocation.originalLocation.accuracy?.inMeters() ?: DEFAULT_ACCURACY_METERS
        val excess = projectedLocation.distanceToSegment.inMeters() - accuracy - toleranceMeters
        if (excess <= 0.0) return 1f
        return (1.0 - excess * distancePenaltyPerMeter / PERCENT).coerceIn(0.0, 1.0).toFloat()
    }

    private companion object {
        const val DEFAULT_TOLERANCE_METERS = 15.0
        const val DEFAULT_ACCURACY_METERS = 10.0
        const val PERCENT = 100.0
    }
}
