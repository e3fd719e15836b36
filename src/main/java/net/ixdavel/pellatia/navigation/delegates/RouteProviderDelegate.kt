/*
 * Forwards route and route-data requests to whichever RouteProvider is currently held in a public
 * mutable property. Callers can keep this one RouteProvider while the wrapped provider is set,
 * replaced or cleared.
 */
package net.ixdavel.pellatia.navigation.delegates

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.model.RouteData
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig

/**
 * The property is read on every call, so assigning a new provider affects the next request.
 */
class RouteProviderDelegate(var routeProvider: RouteProvider? = null) : RouteProvider {

    @Throws(Exception::class)
    override suspend fun requestRoute(routeRequest: RouteProvider.RouteRequest): Route {
        // With no provider set, the request throws a plain Exception; exceptions from the wrapped
        // provider pass through unchanged.
        return routeProvider?.requestRoute(routeRequest) ?: throw Exception("No provider available")
    }

    @Throws(Exception::class)
    override suspend fun requestRouteData(origin: LatLng, destination: LatLng, vehicleConfig: VehicleConfig?): RouteData {
        return routeProvider?.requestRouteData(
            origin,
            destination,
            vehicleConfig
        ) ?: throw Exception("No provider available")
    }
}
