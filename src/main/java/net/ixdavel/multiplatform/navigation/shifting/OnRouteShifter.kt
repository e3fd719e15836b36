package net.ixdavel.multiplatform.navigation.shifting

import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.projection.OnRouteProjector.ProjectedLocation

/**
 * Moves a position on the route forward along it.
 */
fun interface OnRouteShifter {

    /**
     * The position [ShiftParameters.distance] further along the route, stopping at the waypoint
     * [ShiftParameters.endIndex] when given, or at the route's end.
     */
    @Throws(Exception::class)
    fun shift(projection: ProjectedLocation, shiftParameters: ShiftParameters): ShiftedLocation

    data class ShiftParameters(
        val distance: Length,
        val endIndex: Int? = null,
    )

    /**
     * The shifted position, on the segment it has reached.
     */
    class ShiftedLocation(
        location: ProjectedLocation,
        segment: Route.Segment,
    ) : ProjectedLocation(
        provider = location.provider,
        timestamp = location.timestamp,
        latLng = location.latLng,
        heading = location.heading,
        level = location.level,
        originalLocation = location.originalLocation,
        route = location.route,
        segment = segment,
        distanceToSegment = location.distanceToSegment,
    )
}
