/*
 * Points to a waypoint by its index among the current waypoints.
 */
package net.ixdavel.multiplatform.navigation.model

data class WaypointReference(
    val indexOfCurrentWaypoints: Int
)
