/*
 * Turns route service responses into Route models, leaving all parsing to the full converter. A
 * response with no waypoints whose hash matches the previous route's hash is taken as an update.
 * The previous route's coordinates are fed back through the full converter, and only the time and
 * along-route fields it computes are copied onto the previous route. Every other response is
 * converted from scratch, with no previous route passed on.
 */
package net.ixdavel.multiplatform.navigation.routing.route.provider.dto

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.time.TimeProvider
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.model.RouteData
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider

/**
 * Converts complete routes, and merges LIGHT updates (the same hash, no waypoints) into the
 * previous route: its geometry stays, the travel time and what lies along it are replaced.
 */
class MergingRouteDtoConverter(
    private val timeProvider: TimeProvider,
    private val fullRouteDtoConverter: FullRouteDtoConverter = FullRouteDtoConverter(timeProvider),
) : RouteDtoConverter {

    override fun convert(
        routeRequest: RouteProvider.RouteRequest,
        routeDto: RouteDto,
        previousRoute: Route?,
        origin: LatLng?,
        destination: Routable?,
    ): Route {
        if (routeDto.waypoints.isEmpty() && previousRoute != null && routeDto.hash == previousRoute.hash) {
            // Rebuilds the previous waypoints as bare coordinates, dropping turn commands, lanes
            // and the other per-waypoint details. The full converter thus gets the same points the
            // previous route has, so a waypointIndex in the update refers to the same positions.
            val update = fullRouteDtoConverter.convert(
                routeRequest,
                routeDto.copy(waypoints = previousRoute.waypoints.map { RouteDto.WaypointDto(it.latLng.latitude, it.latLng.longitude) }),
                null,
                origin,
                destination,
            )
            // Only the fields listed here come from the update; every other field keeps its value
            // from previousRoute, so the per-waypoint details dropped above never reach the
            // result.
            return previousRoute.copy(
                totalTravelTime = update.totalTravelTime,
                enforcements = update.enforcements,
                trafficLights = update.trafficLights,
                fuelStations = update.fuelStations,
                parkingAreas = update.parkingAreas,
                routeDeltas = update.routeDeltas,
                routingEvents = update.routingEvents,
                nextUpdateCall = update.nextUpdateCall,
                updateTimestamp = update.updateTimestamp,
            )
        }
        // Covers full responses and light ones that cannot be matched, because there is no
        // previous route or its hash differs; previousRoute is never forwarded.
        return fullRouteDtoConverter.convert(routeRequest, routeDto, null, origin, destination)
    }

    /**
     * The duration is ISO 8601 ("PT12M30S") or plain seconds.
     */
    override fun convert(routeDataDto: RouteDataDto): RouteData {
        // A plain number such as "750" is taken as seconds. Otherwise the string must be ISO 8601:
        // "PT12M30S" gives 750000 ms / 1000 = 750.0 seconds. An unparseable value makes
        // Duration.parse throw.
        val seconds = routeDataDto.duration.toDoubleOrNull()
            ?: java.time.Duration.parse(routeDataDto.duration).toMillis() / MILLISECONDS_IN_SECOND
        return RouteData(Duration.fromSeconds(seconds), Length.fromMeters(routeDataDto.length))
    }

    private companion object {
        /**
         * A Double, so dividing the Long millisecond count keeps fractions of a second instead of
         * truncating them.
         */
        const val MILLISECONDS_IN_SECOND = 1000.0
    }
}
