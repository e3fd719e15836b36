/*
 * Answers whether the destination is reached, using the remaining distance the route progress
 * reports.
 */
package net.ixdavel.multiplatform.navigation.routing.destination.reaching

import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.routing.destination.Validator
import net.ixdavel.multiplatform.navigation.routing.progress.RouteProgressTracker

/**
 * The destination is reached once less than [maxRemainingDistance] of the route is left.
 */
class DistanceBasedReachingDestinationValidator(
    private val maxRemainingDistance: Length = Length.fromMeters(DEFAULT_MAX_REMAINING_DISTANCE_METERS),
) : Validator {

    /**
     * The distance must be strictly less, so with the default 30 m, exactly 30 m left is not yet
     * reached.
     */
    override fun validate(routeProgress: RouteProgressTracker.RouteProgress): Boolean =
        routeProgress.remainingDistance < maxRemainingDistance

    private companion object {
        const val DEFAULT_MAX_REMAINING_DISTANCE_METERS = 30.0
    }
}
