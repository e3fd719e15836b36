/*
 * Wraps another RouteProvider. Route requests are passed on as a copy with comparisonRoute set to
 * true, while route data requests are passed on unchanged.
 */
package net.ixdavel.multiplatform.navigation.comparisson

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.model.RouteData
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig

/**
 * Asks for each route together with its comparison routes, which come back as the route's deltas.
 */
class DeltaIncludingRouteProvider(private val routeProvider: RouteProvider) : RouteProvider {

    /**
     * copy leaves the caller's request untouched and sets the flag to true even when the caller
     * had it false.
     */
    override suspend fun requestRoute(routeRequest: RouteProvider.RouteRequest): Route =
        routeProvider.requestRoute(routeRequest.copy(comparisonRoute = true))

    /**
     * Forwarded as it is; no comparison flag applies to route data.
     */
    override suspend fun requestRouteData(origin: LatLng, destination: LatLng, vehicleConfig: VehicleConfig?): RouteData? =
        routeProvider.requestRouteData(origin, destination, vehicleConfig)
}
