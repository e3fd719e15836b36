/*
 * Declares the contract for a route session: start it with an optional initial route, a vehicle
 * config and route options, stop it, report off-route locations and update the options. Listeners
 * are told when each route update starts, succeeds, fails or is canceled.
 */
package net.ixdavel.multiplatform.navigation.routing.route

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.routing.RouteOptions
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig

interface RouteRepository {

    /**
     * route defaults to null, so callers may start without a precomputed route.
     */
    fun start(
        route: Route? = null,
        vehicleConfig: VehicleConfig,
        routeOptions: RouteOptions
    )

    fun stop()

    val active: Boolean

    val route: Route?

    fun reportOffRoute(location: Location)

    fun updateRouteOptions(routeOptions: RouteOptions)

    fun addRouteUpdatedListener(routeUpdatedListener: RouteUpdatedListener)

    fun removeRouteUpdatedListener(routeUpdatedListener: RouteUpdatedListener)

    interface RouteUpdatedListener {
        fun onRouteUpdateStarted(routeRequest: RouteProvider.RouteRequest)
        fun onRouteUpdated(route: Route)
        fun onRouteUpdateFailed(e: Exception)
        fun onRouteUpdateCanceled(routeRequest: RouteProvider.RouteRequest)
    }
}
