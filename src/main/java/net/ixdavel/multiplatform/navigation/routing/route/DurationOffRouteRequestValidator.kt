/*
 * Filters off-route requests by elapsed time. A call passes only when more than the minimum
 * duration has passed since the last call that passed. Only passing calls move the stored
 * timestamp, and update leaves the state as it is.
 */
package net.ixdavel.multiplatform.navigation.routing.route

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.time.Time
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.model.Route

/**
 * Validates off-route requests by the time passed since the previous valid off-route request.
 */
class DurationOffRouteRequestValidator(private val minDuration: Duration = Duration.fromSeconds(
    DEFAULT_MIN_DURATION_SEC
)) :
    SchedulingRouteRepository.OffRouteRequestValidator {
    /**
     * Starts at zero, so the first call passes whenever the current time in milliseconds exceeds
     * the minimum duration.
     */
    private var previousValidOffRouteRequestTimestamp = 0L

    /**
     * Returns true if more than the minimum duration has passed since the previous valid off-route request
     */
    override fun validate(
        location: Location
    ): Boolean {
        val isOldEnough = isPreviousRequestOldEnough()
        if (isOldEnough) {
            // With the 3 s default, a pass at t = 10 s rejects calls up to t = 13 s and accepts
            // one at 13.001 s.
            previousValidOffRouteRequestTimestamp = Time.getCurrentTimeMs()
        }
        return isOldEnough
    }

    private fun isPreviousRequestOldEnough(): Boolean {
        return Time.getCurrentTimeMs() - previousValidOffRouteRequestTimestamp > minDuration.inWholeMilliseconds()
    }

    override fun update(route: Route) {
        // No need to update
    }

    private companion object {
        @Deprecated("Pass minDuration explicitly")
        const val DEFAULT_MIN_DURATION_SEC = 3L
    }
}
