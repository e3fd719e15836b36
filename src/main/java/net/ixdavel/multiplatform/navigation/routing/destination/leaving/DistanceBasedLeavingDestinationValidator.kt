/*
 * Answers whether the vehicle is leaving the destination by comparing the straight-line distance
 * from the current location to the route's last waypoint with a minimum.
 */
package net.ixdavel.multiplatform.navigation.routing.destination.leaving

import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.location.LocationRepository
import net.ixdavel.multiplatform.navigation.routing.destination.Validator
import net.ixdavel.multiplatform.navigation.routing.progress.RouteProgressTracker

/**
 * The destination is being left once the current location is more than [minDistance] from the
 * route's end.
 */
class DistanceBasedLeavingDestinationValidator(
    private val locationRepository: LocationRepository,
    private val minDistance: Length = Length.fromMeters(DEFAULT_MIN_DISTANCE_METERS),
) : Validator {

    override fun validate(routeProgress: RouteProgressTracker.RouteProgress): Boolean {
        // No known location, or no waypoints, means not leaving.
        val location = locationRepository.location ?: return false
        val end = routeProgress.route.waypoints.lastOrNull()?.latLng ?: return false
        // The distance must be strictly greater, so at exactly 100 m by default the vehicle is not
        // yet leaving.
        return Geodesy.pointToPointDistance(location.latLng, end) > minDistance
    }

    private companion object {
        const val DEFAULT_MIN_DISTANCE_METERS = 100.0
    }
}
