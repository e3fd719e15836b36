package net.ixdavel.multiplatform.navigation.routing.progress

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.core.units.Timestamp
import net.ixdavel.multiplatform.navigation.model.Maneuver
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.projection.OnRouteProjector

/**
 * Follows the progress along the current route while started, and answers how far and how long
 * it is to a waypoint.
 */
interface RouteProgressTracker {

    val routeProgress: RouteProgress?

    val initialized: Boolean

    fun start()

    fun stop()

    /**
     * Null when either index lies outside the route or no progress is known.
     */
    fun getDistanceFromWaypointToWaypoint(startIndex: Int, endIndex: Int): Length?

    fun getDistanceToWaypoint(waypointIndex: Int): Length?

    fun getDistanceToWaypoint(waypoint: Route.Waypoint): Length?

    fun getDurationToWaypoint(waypoint: Route.Waypoint): Duration?

    fun getDurationToWaypoint(waypointIndex: Int): Duration?

    fun isWaypointReached(waypointIndex: Int): Boolean

    fun isWaypointReached(waypoint: Route.Waypoint): Boolean

    @Throws(Exception::class)
    fun indexOf(waypoint: Route.Waypoint): Int

    fun addRouteProgressListener(onRouteProgressUpdatedListener: OnRouteProgressUpdatedListener)

    fun removeRouteProgressListener(onRouteProgressUpdatedListener: OnRouteProgressUpdatedListener)

    fun interface OnRouteProgressUpdatedListener {
        fun onRouteProgressUpdated(routeProgress: RouteProgress)
    }

    class NotYetInitializedException : Exception("Route progress is not yet initialized")

    /**
     * Where the vehicle stands on [route]. [currentWaypointIndex] is the start of the segment it is
     * on; [distancesWaypointToDestination] and [durationsWaypointToDestination] hold, for each
     * waypoint, the way and time from it to the destination. [remainingManeuvers] are the
     * maneuvers still ahead, the nearest first; the arrival at the destination is always the last.
     */
    data class RouteProgress(
        val route: Route,
        val locationOnRoute: OnRouteProjector.ProjectedLocation,
        val currentWaypointIndex: Int,
        val remainingDistance: Length,
        val remainingTravelTime: Duration,
        val traveledDistance: Length,
        val distancesWaypointToDestination: List<Length>,
        val durationsWaypointToDestination: List<Duration>,
        val remainingManeuvers: List<Maneuver>,
        val estimatedTimeOfArrival: Timestamp,
    ) {
        val nextManeuver: Maneuver
            get() = remainingManeuvers.first()

        val destination: Routable
            get() = route.destination

        val currentWaypoint: Route.Waypoint?
            get() = route.waypoints.getOrNull(currentWaypointIndex)

        val remainingWaypoints: List<Route.Waypoint>?
            get() = route.waypoints.drop(currentWaypointIndex + 1).takeIf { it.isNotEmpty() }

        /**
         * [estimatedTimeOfArrival] in milliseconds since 1970.
         */
        val estimatedArrivalTime: Long
            get() = estimatedTimeOfArrival.wholeMilliseconds()

        val speedLimit: Speed?
            get() = currentWaypoint?.speedLimit

        /**
         * The speed expected on the current stretch of road.
         */
        val anticipatedSpeed: Speed?
            get() = currentWaypoint?.speed

        val countryCode: String?
            get() = currentWaypoint?.countryCode
    }
}
