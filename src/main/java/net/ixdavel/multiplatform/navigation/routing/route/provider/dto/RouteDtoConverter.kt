/*
 * Declares conversions from route response objects into the navigation model. A full route DTO,
 * together with its request and an optional previous route, origin and destination, becomes a
 * Route. A route summary DTO becomes RouteData.
 */
package net.ixdavel.multiplatform.navigation.routing.route.provider.dto

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.model.RouteData
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider

interface RouteDtoConverter {

    /**
     * Exception type for a failed conversion, with an optional cause.
     */
    class RouteConversionExceptions(
        message: String,
        throwable: Throwable? = null
    ) : Exception(message, throwable)

    @Throws(Exception::class)
    fun convert(
        routeRequest: RouteProvider.RouteRequest,
        routeDto: RouteDto,
        previousRoute: Route? = null,
        origin: LatLng? = null,
        destination: Routable? = null
    ): Route

    @Throws(Exception::class)
    fun convert(routeDataDto: RouteDataDto): RouteData
}
