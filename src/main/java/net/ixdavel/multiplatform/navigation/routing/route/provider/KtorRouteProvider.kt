/*
 * Turns a route request into a POST body, sends it, and converts the decoded response into the
 * model through routeDtoConverter. Both public calls share one post step, which returns only
 * successful responses and otherwise logs the status and body and throws an exception chosen by
 * status code. Full routes and route data use separate endpoints, and route data is fetched with a
 * request built from bare coordinates.
 */
package net.ixdavel.multiplatform.navigation.routing.route.provider

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.RoutableFactory
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.model.RouteData
import net.ixdavel.multiplatform.navigation.network.IOException
import net.ixdavel.multiplatform.navigation.network.TooManyRequestsException
import net.ixdavel.multiplatform.navigation.network.UnauthorizedException
import net.ixdavel.multiplatform.navigation.routing.route.provider.dto.RouteDataDto
import net.ixdavel.multiplatform.navigation.routing.route.provider.dto.RouteDto
import net.ixdavel.multiplatform.navigation.routing.route.provider.dto.RouteDtoConverter
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig

/**
 * Asks the route service over [httpClient] (which knows the service's address) for routes and
 * route data. Each request carries the origin with its recent trail, the destination, the vehicle,
 * the options and the parameters of every [RoutingParamProvider].
 */
class KtorRouteProvider(
    private val httpClient: HttpClient,
    private val instanceId: String,
    private val routeDtoConverter: RouteDtoConverter,
    private val routingParamProviders: List<RoutingParamProvider>,
) : RouteProvider {

    /**
     * The origin position and the requested routable are passed again alongside the decoded route;
     * a body that does not fit RouteResponse fails while being decoded.
     */
    override suspend fun requestRoute(routeRequest: RouteProvider.RouteRequest): Route {
        val response = post(ROUTE_ENDPOINT, routeRequest)
        val body = response.body<RouteResponse>()
        return routeDtoConverter.convert(
            routeRequest,
            body.route,
            routeRequest.previousRoute,
            routeRequest.origin.latLng,
            routeRequest.destination.routable,
        )
    }

    /**
     * Builds a minimal request: the origin is a location with only coordinates, the destination is
     * a routable made from the point, and the CAR template is used when no vehicle is given, so
     * every other option keeps its default.
     */
    override suspend fun requestRouteData(origin: LatLng, destination: LatLng, vehicleConfig: VehicleConfig?): RouteData? {
        val routeRequest = RouteProvider.RouteRequest(
            origin = Location(latLng = origin),
            destination = RouteProvider.RouteRequest.Destination(RoutableFactory.create(destination)),
            vehicleConfig = vehicleConfig ?: VehicleConfig.Templates.CAR,
        )
        return routeDtoConverter.convert(post(ROUTE_DATA_ENDPOINT, routeRequest).body<RouteDataDto>())
    }

    /**
     * Any status outside 2xx throws. The response body is read as text only for the log line and
     * the exception message.
     */
    private suspend fun post(endpoint: String, routeRequest: RouteProvider.RouteRequest): HttpResponse {
        val response = httpClient.post(endpoint) { setBody(toRequestDto(routeRequest)) }
        if (response.status.isSuccess()) return response
        val message = "Route request failed with ${response.status}: ${response.bodyAsText()}"
        GMLog.w(TAG) { message }
        // 404 yields RouteNotFoundException, which carries the failed request. 401 and 429 get
        // their own types, and every other failure, such as 500, becomes IOException with the
        // status value.
        throw when (response.status.value) {
            HTTP_UNAUTHORIZED -> UnauthorizedException(message, endpoint, null)
            HTTP_NOT_FOUND -> RouteProvider.RouteNotFoundException(message, endpoint, routeRequest, null)
            HTTP_TOO_MANY_REQUESTS -> TooManyRequestsException(message, endpoint, null)
            else -> IOException(response.status.value, message, endpoint, null)
        }
    }

    /**
     * Flattens the request: optional origin readings become nullable numbers in m/s and meters,
     * the type is sent lowercase (FULL as "full"), and the previous route contributes only its
     * hash. Parameters of all providers are merged in list order, and on a duplicate key the later
     * provider's value wins.
     */
    private fun toRequestDto(request: RouteProvider.RouteRequest) = RouteRequestDto(
        origin = PositionDto(request.origin.latLng),
        originHeading = request.origin.heading,
        originLevel = request.origin.level,
        locationProvider = request.origin.provider,
        speedMps = request.origin.speed?.inMs(),
        accuracyMeters = request.origin.accuracy?.inMeters(),
        destination = PositionDto(request.destination.routable.latLng),
        destinationId = request.destination.routable.id,
        destinationHeading = request.destination.approachHeading,
        destinationStreetName = request.destination.routable.destinationStreetName,
        parkingLocation = request.destination.parkingLocation?.let(::PositionDto),
        instanceId = instanceId,
        sessionId = request.sessionId,
        vehicleType = request.vehicleConfig.name,
        type = request.type.name.lowercase(),
        hash = request.previousRoute?.hash,
        isOffRoute = request.isOffRoute,
        avoidTolls = request.avoidTollRoads,
        avoidMotorways = request.avoidMotorWays,
        allowFerries = request.allowFerries,
        contextToken = request.contextToken,
        comparisonRoute = request.comparisonRoute,
        probes = request.locationTrail.map {
            // The trail keeps its order, oldest first, so the probes reach the service in time
            // order.
            ProbeDto(it.provider, it.timestamp, it.latLng.latitude, it.latLng.longitude, it.speed?.inMs(), it.heading, it.level)
        },
        additionalParams = routingParamProviders.fold(mapOf()) { params, provider ->
            params + provider.getRoutingParameters(request)
        },
    )

    @Serializable
    data class PositionDto(val latitude: Double, val longitude: Double) {
        constructor(latLng: LatLng) : this(latLng.latitude, latLng.longitude)
    }

    @Serializable
    data class ProbeDto(
        val provider: String,
        val timestampUnixMs: Long,
        val latitude: Double,
        val longitude: Double,
        val speedMps: Double?,
        val heading: Double?,
        val level: Int?,
    )

    /**
     * Wire shape of the request: instanceId travels under the JSON name deviceId, and every other
     * field under its property name.
     */
    @Serializable
    data class RouteRequestDto(
        val origin: PositionDto,
        val originHeading: Double?,
        val originLevel: Int?,
        val locationProvider: String,
        val speedMps: Double?,
        val accuracyMeters: Double?,
        val destination: PositionDto,
        val destinationId: String,
        val destinationHeading: Double?,
        val destinationStreetName: String?,
        val parkingLocation: PositionDto?,
        @SerialName("deviceId") val instanceId: String,
        val sessionId: String?,
        val vehicleType: String,
        val type: String,
        val hash: String?,
        val isOffRoute: Boolean,
        val avoidTolls: Boolean,
        val avoidMotorways: Boolean,
        val allowFerries: Boolean,
        val contextToken: String?,
        val comparisonRoute: Boolean,
        val probes: List<ProbeDto>,
        val additionalParams: Map<String, String>,
    )

    /**
     * The service wraps the route in a top-level route field.
     */
    @Serializable
    data class RouteResponse(val route: RouteDto)

    /**
     * The endpoints are paths relative to the client's base address; the status codes are the ones
     * post maps to specific exceptions.
     */
    private companion object {
        const val TAG = "KtorRouteProvider"
        const val ROUTE_ENDPOINT = "api/v2/routing.route.legacy.get"
        const val ROUTE_DATA_ENDPOINT = "api/v2/routing.routedata.legacy.get"
        const val HTTP_UNAUTHORIZED = 401
        const val HTTP_NOT_FOUND = 404
        const val HTTP_TOO_MANY_REQUESTS = 429
    }
}
