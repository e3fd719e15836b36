package net.ixdavel.pellatia.courier.navigation

import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.location.LocationRepository
import net.ixdavel.multiplatform.navigation.routing.destination.InterceptingValidator
import net.ixdavel.multiplatform.navigation.routing.progress.RouteProgressTracker
import net.ixdavel.pellatia.courier.model.Tour

class StopReachedValidator(private val locationRepository: LocationRepository) :
    InterceptingValidator.Interceptor {

    override fun intercept(
        routeProgress: RouteProgressTracker.RouteProgress,
        originalResult: Boolean
    ): Boolean? {
        // Throws ClassCastException if the destination is not a Tour.Stop.
        val stop = routeProgress.destination as Tour.Stop

        // Don't override default validator if reached distance is undefined
        if (stop.reachedDistance == null) {
            return null
        }

        // Use the remaining distance of the route progress if it is greater than 10m.
        // Otherwise calculate the distance from the current location to the end of the route.
        var remainingDistance: Length = routeProgress.remainingDistance
        // Near the end of the route, the straight-line distance from the current location to the
        // last waypoint is used instead. This needs a known location, otherwise the !! throws.
        if (remainingDistance.meters() <= 10) {
            val end = routeProgress.route.waypoints.last()
            remainingDistance = Geodesy.pointToPointDistance(end.latLng, locationRepository.location!!.latLng)
        }

        return isInReachedRadius(stop, remainingDistance)
    }

    private fun isInReachedRadius(
        stop: Tour.Stop,
        remainingDistance: Length
    ): Boolean {
        GMLog.d("remaining distance: " + remainingDistance.meters() + " ")
        // The comparison is strict, so a distance equal to reachedDistance does not count as
        // reached. This result replaces originalResult either way.
        return stop.reachedDistance != null && remainingDistance.meters() < stop.reachedDistance.meters()
    }
}
