/*
 * Trims a route's waypoint list to what lies ahead of a projected position, and splits a waypoint
 * list in two at a shared index.
 */
package net.ixdavel.multiplatform.navigation.ui.map.route

import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.projection.OnRouteProjector

object RouteUtils {

    fun sliceByProjection(
        waypoints: List<Route.Waypoint>,
        projectedLocation: OnRouteProjector.ProjectedLocation
    ): List<Route.Waypoint> {
        // Keeps only the waypoints after the projected segment's start: with segment index 2 and
        // waypoints 0..5, waypoints 3..5 remain.
        val nextIndex = projectedLocation.segment.index + 1
        val truncatedRoute = waypoints.slice(nextIndex..waypoints.lastIndex).toMutableList()
        return truncatedRoute.apply {
            // The start waypoint is moved to the projected point and tagged "projection", then put
            // first, giving 4 waypoints in the example.
            val newWaypoint = projectedLocation.segment.start.copy(
                latLng = projectedLocation.latLng,
                tags = projectedLocation.segment.start.tags.toMutableMap().apply {
                    put("projection", true)
                }
            )
            add(0, newWaypoint)
        }
    }

    fun splitAtIndex(waypoints: List<Route.Waypoint>, indexInclusive: Int): List<List<Route.Waypoint>> {
        // An index of 0, a negative index or an index past the end returns the whole list as one
        // part.
        if (indexInclusive <= 0 || indexInclusive > waypoints.lastIndex) {
            // Split index out of range.
            return listOf(waypoints)
        }
        // Both parts hold the waypoint at the index: for 5 waypoints and index 2, the parts are
        // 0..2 and 2..4.
        val splits = listOf(
            waypoints.slice(0..indexInclusive),
            waypoints.slice(indexInclusive..waypoints.lastIndex),
        )
        return splits.filter { it.isNotEmpty() }
    }

}
