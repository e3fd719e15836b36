package net.ixdavel.multiplatform.navigation.routing.route.provider

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.model.Address
import net.ixdavel.multiplatform.model.Destination as TargetDestination
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.model.RouteData
import net.ixdavel.multiplatform.navigation.model.RoutingTarget
import net.ixdavel.multiplatform.navigation.routing.CountryConfiguration
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig

/**
 * Computes routes, usually by asking the route service.
 */
interface RouteProvider {

    @Throws(Exception::class)
    suspend fun requestRoute(routeRequest: RouteRequest): Route

    /**
     * Only the travel time and distance between two points; null when unknown.
     */
    @Throws(Exception::class)
    suspend fun requestRouteData(origin: LatLng, destination: LatLng, vehicleConfig: VehicleConfig?): RouteData?

    /**
     * FULL asks for a complete route; LIGHT only refreshes a route the service already knows
     * (by the previous route's hash).
     */
    enum class Type {
        FULL,
        LIGHT
    }

    /**
     * Everything a route is computed from. [locationTrail] are the latest locations, oldest first;
     * [isOffRoute] marks a request made because the vehicle left [previousRoute].
     */
    data class RouteRequest(
        val origin: Location,
        val destination: Destination,
        val vehicleConfig: VehicleConfig,
        val routingTarget: RoutingTarget = RoutingTarget(
            TargetDestination(
                id = destination.routable.id,
                source = TargetDestination.Source.Unknown,
                latLng = destination.routable.latLng,
                address = Address(),
                fallbackLabel = destination.routable.label,
            )
        ),
        val avoidTollRoads: Boolean = false,
        val avoidMotorWays: Boolean = false,
        val allowFerries: Boolean = false,
        val contextToken: String? = null,
        val countryConfiguration: CountryConfiguration? = null,
        val previousRoute: Route? = null,
        val sessionId: String? = null,
        val locationTrail: List<Location> = emptyList(),
        val isOffRoute: Boolean = false,
        val verifyOffRoute: Boolean = false,
        val type: Type = Type.FULL,
        val comparisonRoute: Boolean = false,
    ) {
        /**
         * Where to go, the heading to arrive with, and a parking place to end at instead.
         */
        data class Destination(
            val routable: Routable,
            val approachHeading: Double? = null,
            val parkingLocation: LatLng? = null,
        )
    }

    /**
     * The service found no route for [routeRequest].
     */
    class RouteNotFoundException(
        message: String,
        val endpoint: String,
        val routeRequest: RouteRequest,
        cause: Throwable?,
    ) : Exception(message, cause)
}
