package net.ixdavel.multiplatform.navigation.projection

import net.ixdavel.multiplatform.navigation.model.Route

/**
 * The route still ahead: the projected position, then every waypoint after its segment's start.
 */
fun OnRouteProjector.ProjectedLocation.remainingWaypoints(): List<Route.Waypoint> =
    listOf(segment.start.copy(latLng = latLng)) + route.waypoints.drop(segment.index + 1)
