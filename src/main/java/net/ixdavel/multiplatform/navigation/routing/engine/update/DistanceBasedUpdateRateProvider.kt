package net.ixdavel.multiplatform.navigation.routing.engine.update

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.routing.progress.RouteProgressTracker

/**
 * Updates often close to the next maneuver, where the display changes quickly, and seldom far
 * from it: [nearRate] within [threshold] of the maneuver, [farRate] beyond or without a maneuver.
 */
class DistanceBasedUpdateRateProvider(
    private val threshold: Length = Length.fromMeters(DEFAULT_THRESHOLD_METERS),
    private val nearRate: Duration = Duration.fromMilliseconds(DEFAULT_NEAR_RATE_MS),
    private val farRate: Duration = Duration.fromMilliseconds(DEFAULT_FAR_RATE_MS),
) : UpdateRateProvider {

    override fun getUpdateRate(routeProgress: RouteProgressTracker.RouteProgress?): Duration {
        val distance = routeProgress?.nextManeuver?.remainingDistance ?: return farRate
        return if (distance < threshold) nearRate else farRate
    }

    private companion object {
        const val DEFAULT_THRESHOLD_METERS = 500.0
        const val DEFAULT_NEAR_RATE_MS = 500L
        const val DEFAULT_FAR_RATE_MS = 1000L
    }
}
