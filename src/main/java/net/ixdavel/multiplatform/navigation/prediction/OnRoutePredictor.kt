package net.ixdavel.multiplatform.navigation.prediction

import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.projection.OnRouteProjector.ProjectedLocation

/**
 * Predicts where on the route the vehicle will be at a given time.
 */
fun interface OnRoutePredictor {

    /**
     * Null while there is no position on a route to predict from.
     */
    fun predict(options: Options): PredictedLocation?

    /**
     * [timestamp] is the time to predict for, in milliseconds since 1970. With [avoidManeuvers] the
     * prediction stops at the next maneuver; [minRemainingDistance] keeps it that far before the
     * route's end.
     */
    data class Options(
        val avoidManeuvers: Boolean = false,
        val timestamp: Long,
        val minRemainingDistance: Length? = null,
    )

    /**
     * A position on the route for a time to come.
     */
    class PredictedLocation(
        location: ProjectedLocation,
        timestamp: Long,
    ) : ProjectedLocation(
        provider = location.provider,
        timestamp = timestamp,
        latLng = location.latLng,
        heading = location.heading,
        level = location.level,
        originalLocation = location.originalLocation,
        route = location.route,
        segment = location.segment,
        distanceToSegment = location.distanceToSegment,
    )
}
