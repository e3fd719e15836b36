/*
 * Wraps another UpdateRateProvider: when the remaining route distance drops below 50 metres it
 * returns a fixed five-second update rate; otherwise, including for null progress, it asks the
 * wrapped provider.
 */
package net.ixdavel.pellatia.feature.navigation.update

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.routing.engine.update.UpdateRateProvider
import net.ixdavel.multiplatform.navigation.routing.progress.RouteProgressTracker

class DestinationReachedUpdateUpdateProvider(
        private val updateRateProvider: UpdateRateProvider
) : UpdateRateProvider {

    private companion object {
        const val UPDATE_RATE_SEC = 5L
        const val MIN_DISTANCE_METERS = 50.0
    }

    override fun getUpdateRate(routeProgress: RouteProgressTracker.RouteProgress?): Duration {
        // For example, 30 m remaining yields 5 s, while 120 m or exactly 50 m falls through to the
        // wrapped provider.
        return if (isCloseEnoughTooDestination(routeProgress))
            Duration.fromSeconds(UPDATE_RATE_SEC)
        else updateRateProvider.getUpdateRate(routeProgress)
    }

    private fun isCloseEnoughTooDestination(routeProgress: RouteProgressTracker.RouteProgress?): Boolean {
        return routeProgress != null && routeProgress.remainingDistance < Length.fromMeters(MIN_DISTANCE_METERS)
    }

}
