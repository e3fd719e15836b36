/*
 * Defines a source of route projections. An implementation holds the current Route and the latest
 * ProjectedLocation, and tells registered listeners when either changes. ProjectedLocation is a
 * Location placed onto a route segment. It keeps the raw fix in originalLocation, along with the
 * route, the segment and the distance to that segment. It builds its own copies through copy, and
 * any argument left null keeps the existing value.
 */
package net.ixdavel.multiplatform.navigation.projection

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.model.Route

interface OnRouteProjector {

    fun addOnRouteProjectorListener(onRouteProjectorListener: OnRouteProjectorListener)
    fun removeOnRouteProjectorListener(onRouteProjectorListener: OnRouteProjectorListener)

    fun getRoute(): Route
    /**
     * This may be null, so callers must handle having no projection.
     */
    val projection: ProjectedLocation?
    fun getInitialized(): Boolean

    interface OnRouteProjectorListener {
        /**
         * Unlike getRoute, the route passed here may be null, so listeners must handle having no
         * route.
         */
        fun onRouteChanged(route: Route?)
        fun onProjectionChanged(projectedLocation: ProjectedLocation)
    }

    /**
     * LOCATION_PROVIDER_PROJECTED is the default provider name that ProjectedLocation stamps on
     * its locations.
     */
    companion object {
        @Deprecated("")
        const val LOCATION_PROVIDER_PROJECTED: String = "projected"
    }

    /**
     * Altitude, speed and accuracy always come from originalLocation, so only position, heading
     * and level are set directly. Because copy treats null as "keep", it can never clear heading
     * or level.
     */
    open class ProjectedLocation(
        provider: String = LOCATION_PROVIDER_PROJECTED,
        timestamp: Long,
        latLng: LatLng,
        heading: Double?,
        level: Int?,
        val originalLocation: Location,
        val route: Route,
        val segment: Route.Segment,
        val distanceToSegment: Length,
    ) : Location(
        provider,
        timestamp,
        latLng,
        originalLocation.altitude,
        heading,
        originalLocation.speed,
        originalLocation.accuracy,
        level,
    ) {
        // Arguments left null keep the current value.
        fun copy(
            provider: String? = null,
            timestamp: Long? = null,
            latLng: LatLng? = null,
            heading: Double? = null,
            level: Int? = null,
            originalLocation: Location? = null,
            route: Route? = null,
            segment: Route.Segment? = null,
            distanceToSegment: Length? = null,
        ): ProjectedLocation = ProjectedLocation(
            provider = provider ?: this.provider,
            timestamp = timestamp ?: this.timestamp,
            latLng = latLng ?: this.latLng,
            heading = heading ?: this.heading,
            level = level ?: this.level,
            originalLocation = originalLocation ?: this.originalLocation,
            route = route ?: this.route,
            segment = segment ?: this.segment,
            distanceToSegment = distanceToSegment ?: this.distanceToSegment,
        )
    }
}
