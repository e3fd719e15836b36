package net.ixdavel.multiplatform.navigation.onroute.calculators

import net.ixdavel.multiplatform.navigation.projection.OnRouteProjector

/**
 * Off the route when the location is on another floor than the route's segment; where either has
 * no floor, nothing is known.
 */
class LevelBasedChanceCalculator : ChanceCalculator {
    override fun calculateChance(projectedLocation: OnRouteProjector.ProjectedLocation): Float {
        val locationLevel = projectedLocation.originalLocation.level ?: return 1f
        val segmentLevel = projectedLocation.segment.start.level ?: return 1f
        return if (locationLevel == segmentLevel) 1f else 0f
    }
}
