/*
 * Filters off-route requests by distance. Each validate call compares the new location with the
 * location from the previous call, then stores the new one, so the first call always passes.
 * update replaces the threshold with the route's minimum off-route displacement when the route has
 * one.
 */
package net.ixdavel.multiplatform.navigation.routing.route

import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.model.Route

/**
 * Validates off-route requests by the distance to the location of the previous off-route request.
 */
class DistanceOffRouteRequestValidator(private var minDisplacement: Length = Length.fromMeters(DEFAULT_MIN_DISPLACEMENT_METERS)) : SchedulingRouteRepository.OffRouteRequestValidator {
    private var previousOffRouteLatLng: LatLng? = null

    override fun update(route: Route) {
        // A null value keeps the current threshold.
        route.minOffRouteDisplacement?.let {
            minDisplacement = it
        }
    }

    /**
     * Returns true if the location is further than the minimum displacement away from the previous off-route location
     */
    override fun validate(
        location: Location
    ): Boolean {
        val isValid = isPreviousRequestFarEnoughAway(location, previousOffRouteLatLng)
        // Stored whether or not the check passed, so each request is compared with the last
        // request, not the last accepted one.
        previousOffRouteLatLng = location.latLng
        return isValid
    }

    private fun isPreviousRequestFarEnoughAway(
        location: Location,
        previousOffRouteLatLng: LatLng?
    ): Boolean {
        previousOffRouteLatLng?.let {
            // The comparison is strict, so a displacement exactly equal to the minimum is
            // rejected.
            return Geodesy.pointToPointDistance(
                location.latLng, it
            ) > minDisplacement
        }
        return true // there is no previous off-route request
    }

    private companion object {
        @Deprecated("Use route.minOffRouteDisplacement instead")
        const val DEFAULT_MIN_DISPLACEMENT_METERS = 5.0
    }
}
