/*
 * Requests routes and route data from a backend over the injected network client, and turns the
 * replies into domain objects or typed exceptions. Both public methods follow the same path: build
 * one serializable request body from the caller's route request, send it with 30-second timeouts
 * and explicit type info, log the reply, then either convert the success payload with the route
 * DTO converter or map the server or client error to an exception. The request body merges
 * location, vehicle, previous-route and platform data with app-info values and extra parameters
 * from the routing parameter providers. The opt-in covers the experimental `javaType` conversion
 * used to build the type info for requests and responses.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package net.ixdavel.multiplatform.navigation.routing.route.provider

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.ixdavel.multiplatform.BuildKonfig
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.model.RouteData
import net.ixdavel.multiplatform.navigation.model.RoutableFactory
import net.ixdavel.multiplatform.navigation.network.IOException
import net.ixdavel.multiplatform.navigation.network.UnauthorizedException
import net.ixdavel.multiplatform.navigation.routing.route.provider.dto.RouteDataDto
import net.ixdavel.multiplatform.navigation.routing.route.provider.dto.RouteDto
import net.ixdavel.multiplatform.navigation.routing.route.provider.dto.RouteDtoConverter
import net.ixdavel.multiplatform.navigation.utils.AppInfoProvider
import net.ixdavel.multiplatform.navigation.utils.AppPlatform
import net.ixdavel.multiplatform.navigation.utils.PlatformProvider
import net.ixdavel.multiplatform.navigation.vehicle.TruckConfig
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig
import net.ixdavel.multiplatform.network.HttpStatusCode
import net.ixdavel.multiplatform.network.NetworkClient
import net.ixdavel.multiplatform.network.NetworkRequest
import net.ixdavel.multiplatform.network.NetworkResponse
import net.ixdavel.multiplatform.network.RequestSetting
import net.ixdavel.multiplatform.network.ResponseData
import net.ixdavel.multiplatform.network.reflection.TypeInfo
import net.ixdavel.multiplatform.network.reflection.typeInfoImpl
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * A [RouteProvider] that requests routes and route data through the [NetworkClient].
 */
class BffRouteProvider(
    private val networkClient: NetworkClient,
    private val appInfoProvider: AppInfoProvider,
    private val routeDtoConverter: RouteDtoConverter,
    private val routingParamProviders: List<RoutingParamProvider> = emptyList(),
    private val testUrl: String? = null,
) : RouteProvider {

    /**
     * Builds the provider without a test URL, so `testUrlHeader` in every request body is null.
     */
    constructor(
        networkClient: NetworkClient,
        appInfoProvider: AppInfoProvider,
        routeDtoConverter: RouteDtoConverter,
        routingParamProviders: List<RoutingParamProvider> = emptyList(),
    ) : this(networkClient, appInfoProvider, routeDtoConverter, routingParamProviders, null)

    /**
     * Shared constants: the request format version, the three network timeouts, the keys that
     * app-info values are stored under in `additionalParams`, and the server error code that means
     * no route exists.
     */
    private companion object {
        // Sent as the `version` field of every request body.
        const val VERSION = 3

        // Each timeout is built with `Duration.fromSeconds`, so 30 means 30 seconds for
        // connecting, for the whole request and for socket inactivity.
        const val CONNECTION_TIMEOUT_DURATION_SECONDS = 30L
        const val REQUEST_TIMEOUT_DURATION_SECONDS = 30L
        const val SOCKET_TIMEOUT_DURATION_SECONDS = 30L

        const val INSTANCE_ID = "Instance-Id"
        const val APP_ID = "Application-Id"
        const val VERSION_CODE = "Version-Code"
        const val VERSION_NAME = "Version-Name"
        const val LOCALE = "Locale"

        // Compared with `errorDescriptor.errorCode` on server errors to raise
        // `RouteNotFoundException` instead of a generic `IOException`.
        const val ERROR_CODE_ROUTE_NOT_FOUND = 100
    }

    /**
     * Fetches a full route: converts the request, posts it to the route endpoint, and on success
     * hands the returned route DTO to the converter together with the request's previous route,
     * origin position and destination routable. Every branch either returns or throws, so callers
     * get a `Route` or one of `UnauthorizedException`, `RouteNotFoundException` or `IOException`.
     */
    override suspend fun requestRoute(routeRequest: RouteProvider.RouteRequest): Route {
        val getRouteRequest = convertRouteRequestToGetRouteRequest(routeRequest)
        // The reified `typeOf` keeps the full generic type, which is passed as Java type, `KClass`
        // and `KType` so the network client can deserialize the reply into
        // `RouteLegacyGetResponse`.
        val responseType = typeOf<RouteLegacyGetResponse>()
        val response =
                networkClient.request<RouteLegacyGetResponse>(
                        "/api/v2/routing.route.legacy.get",
                        getRouteRequest,
                        typeInfoImpl(responseType.javaType, RouteLegacyGetResponse::class, responseType),
                        requestSettings =
                                arrayOf(
                                        RequestSetting.WithRequestTimeouts(
                                                connectionTimeoutDuration =
                                                        Duration.fromSeconds(CONNECTION_TIMEOUT_DURATION_SECONDS),
                                                requestTimeoutDuration =
                                                        Duration.fromSeconds(REQUEST_TIMEOUT_DURATION_SECONDS),
                                                socketTimeoutDuration =
                                                        Duration.fromSeconds(SOCKET_TIMEOUT_DURATION_SECONDS),
                                        ),
                                ),
                )
        // Logs the whole response, including a successful payload, before it is branched on.
        GMLog.d("BffRouteProvider") { response.toString() }
        when (response) {
            is NetworkResponse.Success ->
                    return routeDtoConverter.convert(
                            routeRequest,
                            response.data.route,
                            routeRequest.previousRoute,
                            routeRequest.origin.latLng,
                            routeRequest.destination.routable,
                    )
            is NetworkResponse.ServerError ->
                    when {
                        // Unauthorized is checked first, so a 401 reply maps to
                        // `UnauthorizedException` even if its error descriptor also carries the
                        // route-not-found code.
                        response.httpStatusCode == HttpStatusCode.unauthorized ->
                                throw UnauthorizedException(
                                        "unauthorized",
                                        "/api/v2/routing.route.legacy.get",
                                        null,
                                )
                        // A null error descriptor fails this check and falls through to the
                        // generic `IOException`; only error code 100 yields
                        // `RouteNotFoundException`, which carries the original request.
                        response.errorDescriptor?.errorCode == ERROR_CODE_ROUTE_NOT_FOUND ->
                                throw RouteNotFoundException(
                                        "could not get route for route request",
                                        "/api/v2/routing.route.legacy.get",
                                        routeRequest,
                                        null,
                                )
                        else ->
                                throw IOException(
                                        httpStatusCode = response.httpStatusCode.value,
                                        message =
                                                response.errorDescriptor?.description
                                                        ?: "Failed to get route with server error: $response",
                                        endpoint = "/api/v2/routing.route.legacy.get",
                                        cause =
                                                Exception(
                                                        "Failed to get route with server error: $response",
                                                )
                                )
                    }
            is NetworkResponse.ClientError ->
                    throw IOException(
                            httpStatusCode = -1,
                            message =
                                    "Failed to get route with client error of type: ${response.type}",
                            endpoint = "/api/v2/routing.route.legacy.get",
                            cause =
                                    Exception(
                                            response.cause,
                                    )
                    )
        }
    }

    /**
     * Fetches route data between two bare coordinates for a given vehicle. It wraps them in a
     * minimal `RouteRequest` so the same body conversion is used, which means every other request
     * field keeps the `RouteRequest` defaults. Error handling matches `requestRoute`, but against
     * the route-data endpoint.
     */
    override suspend fun requestRouteData(
        origin: LatLng,
        destination: LatLng,
        vehicleConfig: VehicleConfig,
    ): RouteData {
        // Minimal route request so the shared request conversion can be reused.
        val routeRequest =
                RouteProvider.RouteRequest(
                        Location(latLng = origin),
                        destination =
                                RouteProvider.RouteRequest.Destination(
                                        routable = RoutableFactory.create(destination),
                                ),
                        vehicleConfig = vehicleConfig,
                )

        // The origin `Location` has only a position, so its level, altitude and heading become 0,
        // 0.0 and 0.0 in the body, and accuracy and speed are sent as null.
        val getRouteRequest = convertRouteRequestToGetRouteRequest(routeRequest)
        // Unlike `requestRoute`, the reply is deserialized straight into `RouteDataDto` with no
        // wrapper object.
        val responseType = typeOf<RouteDataDto>()
        val response =
                networkClient.request<RouteDataDto>(
                        "/api/v2/routing.routedata.legacy.get",
                        getRouteRequest,
                        typeInfoImpl(responseType.javaType, RouteDataDto::class, responseType),
                        requestSettings =
                                arrayOf(
                                        RequestSetting.WithRequestTimeouts(
                                                connectionTimeoutDuration =
                                                        Duration.fromSeconds(CONNECTION_TIMEOUT_DURATION_SECONDS),
                                                requestTimeoutDuration =
                                                        Duration.fromSeconds(REQUEST_TIMEOUT_DURATION_SECONDS),
                                                socketTimeoutDuration =
                                                        Duration.fromSeconds(SOCKET_TIMEOUT_DURATION_SECONDS),
                                        ),
                                ),
                )
        // Logs the full response before branching, as in `requestRoute`.
        GMLog.d("BffRouteProvider") { response.toString() }
        // On success the DTO alone goes to the converter's single-argument `convert`; no request
        // context is passed.
        when (response) {
            is NetworkResponse.Success -> return routeDtoConverter.convert(response.data)
            is NetworkResponse.ServerError ->
                    when {
                        // As in `requestRoute`, unauthorized wins over any error code in the
                        // descriptor.
                        response.httpStatusCode == HttpStatusCode.unauthorized ->
                                throw UnauthorizedException(
                                        "unauthorized",
                                        "/api/v2/routing.routedata.legacy.get",
                                        null,
                                )
                        // The thrown exception holds the minimal request built above, not the
                        // caller's arguments.
                        response.errorDescriptor?.errorCode == ERROR_CODE_ROUTE_NOT_FOUND ->
                                throw RouteNotFoundException(
                                        "could not get route data for route request",
                                        "/api/v2/routing.routedata.legacy.get",
                                        routeRequest,
                                        null,
                                )
                        else ->
                                throw IOException(
                                        httpStatusCode = response.httpStatusCode.value,
                                        message =
                                                response.errorDescriptor?.description
                                                        ?: "Failed to get route data with server error: $response",
                                        endpoint = "/api/v2/routing.routedata.legacy.get",
                                        cause =
                                                Exception(
                                                        "Failed to get route with server error: $response",
                                                )
                                )
                    }
            is NetworkResponse.ClientError ->
                    throw IOException(
                            httpStatusCode = -1,
                            message =
                                    "Failed to get route data with client error of type: ${response.type}",
                            endpoint = "/api/v2/routing.routedata.legacy.get",
                            cause =
                                    Exception(
                                            response.cause,
                                    )
                    )
        }
    }

    /**
     * Flattens a `RouteRequest` into the wire body. Missing origin values get defaults where the
     * body field is non-null: level null becomes 0, altitude null becomes 0.0 m and heading null
     * becomes 0.0. Fields that are nullable in the body, such as accuracy, speed and vehicle
     * dimensions, stay null. Distances are sent in meters and speeds in meters per second.
     */
    private fun convertRouteRequestToGetRouteRequest(
            routeRequest: RouteProvider.RouteRequest
    ): GetRouteRequest {
        // The SDK version comes from build configuration, and `testUrlHeader` carries the
        // constructor's `testUrl`, which is null when the secondary constructor was used.
        return GetRouteRequest(
                navigationSdkVersion = BuildKonfig.SDK_VERSION,
                originLocation =
                        GeoLocationDto(
                                latitude = routeRequest.origin.latLng.latitude,
                                longitude = routeRequest.origin.latLng.longitude
                        ),
                originLevel = routeRequest.origin.level ?: 0,
                originAltitudeMeters = routeRequest.origin.altitude?.inMeters() ?: 0.0,
                originHeading = routeRequest.origin.heading ?: 0.0,
                locationProvider = routeRequest.origin.provider,
                destinationLocation =
                        GeoLocationDto(
                                latitude = routeRequest.destination.routable.latLng.latitude,
                                longitude = routeRequest.destination.routable.latLng.longitude
                        ),
                parkingLocation =
                        routeRequest.destination.parkingLocation?.let {
                            // A null parking location stays null; otherwise only its latitude and
                            // longitude are copied.
                            GeoLocationDto(it.latitude, it.longitude)
                        },
                instanceId = appInfoProvider.appInfo.instanceId,
                verifyOffRoute = routeRequest.verifyOffRoute,
                sessionId = routeRequest.sessionId,
                accuracyMeters = routeRequest.origin.accuracy?.inMeters(),
                destinationId = routeRequest.destination.routable.id,
                destinationHeading = routeRequest.destination.approachHeading,
                destinationStreetName = routeRequest.destination.routable.destinationStreetName,
                speedMs = routeRequest.origin.speed?.inMs(),
                vehicleType =
                        when (routeRequest.vehicleConfig.name) {
                            "car" -> VehicleTypeDto.CAR
                            "truck" -> VehicleTypeDto.TRUCK
                            "bicycle" -> VehicleTypeDto.BICYCLE
                            "pedestrian" -> VehicleTypeDto.PEDESTRIAN
                            "motorbike" -> VehicleTypeDto.MOTORBIKE
                            "bus" -> VehicleTypeDto.BUS
                            "van" -> VehicleTypeDto.VAN
                            else -> VehicleTypeDto.CAR
                        },
                vehicleWeightKg = routeRequest.vehicleConfig.properties?.weightKg,
                vehicleHeightMeters =
                        routeRequest.vehicleConfig.properties?.dimensions?.height?.inMeters(),
                vehicleWidthMeters =
                        routeRequest.vehicleConfig.properties?.dimensions?.width?.inMeters(),
                vehicleLengthMeters =
                        routeRequest.vehicleConfig.properties?.dimensions?.length?.inMeters(),
                vehicleNumberOfTrailers = (routeRequest.vehicleConfig as? TruckConfig)?.numberOfTrailers,
                type =
                        when (routeRequest.type) {
                            // Each request type maps one-to-one; a new `RouteProvider.Type` value
                            // would need a branch here for this `when` to compile.
                            RouteProvider.Type.LIGHT -> RouteRequestTypeDto.LIGHT
                            // `FULL` serializes as "full". The vehicle-type match above is
                            // case-sensitive, so a config named "Truck" or "lorry" is sent as
                            // `car`.
                            RouteProvider.Type.FULL -> RouteRequestTypeDto.FULL
                        },
                hash = routeRequest.previousRoute?.hash,
                lastRequest =
                        routeRequest.previousRoute?.let {
                            // The previous route's `updateTimestamp` is read as epoch milliseconds
                            // (1500 gives an instant 1.5 s after the Unix epoch) and is serialized
                            // as an ISO-8601 string. With no previous route, both `hash` and
                            // `lastRequest` are null.
                            kotlinx.datetime.Instant.fromEpochMilliseconds(
                                    epochMilliseconds = it.updateTimestamp,
                            )
                        },
                version = VERSION,
                comparisonRoute = routeRequest.comparisonRoute,
                avoidTolls = routeRequest.avoidTollRoads,
                avoidMotorways = routeRequest.avoidMotorWays,
                contextToken = routeRequest.contextToken,
                probes = routeRequest.locationTrail.map { convertProbes(it) },
                additionalParams = getOptions(routeRequest),
                testUrlHeader = testUrl,
                appPlatform =
                        when (PlatformProvider.getPlatform()) {
                            // Exhaustive over `AppPlatform`, so adding a platform requires a
                            // matching `AppPlatformDto` entry and branch.
                            AppPlatform.UNKNOWN -> AppPlatformDto.UNKNOWN
                            AppPlatform.ANDROID -> AppPlatformDto.ANDROID
                            AppPlatform.IOS -> AppPlatformDto.IOS
                        }
        )
    }

    /**
     * Builds `additionalParams` by merging every routing parameter provider's map in list order,
     * so a later provider overwrites an earlier one on the same key. The four app-info entries are
     * written last and always win: if a provider returns {"Locale": "x", "foo": "1"}, "foo" is
     * kept and "Locale" is replaced with the app-info locale.
     */
    private fun getOptions(routeRequest: RouteProvider.RouteRequest): Map<String, String> {
        val options = mutableMapOf<String, String>()
        // Each provider is asked again on every request, so its values can depend on that request.
        routingParamProviders.forEach { options.putAll(it.getRoutingParameters(routeRequest)) }
        // App id, version code, version name and locale go into the parameter map under these keys
        // rather than into dedicated body fields.
        options[APP_ID] = appInfoProvider.appInfo.appId
        options[VERSION_CODE] = appInfoProvider.appInfo.versionCode
        options[VERSION_NAME] = appInfoProvider.appInfo.versionName
        options[LOCALE] = appInfoProvider.appInfo.locale
        return options
    }

    /**
     * Converts one location trail entry into a probe. The location's `timestamp` is sent as Unix
     * milliseconds and speed as meters per second. Speed, heading and level stay null when absent;
     * the trail is mapped in order, one probe per location.
     */
    private fun convertProbes(location: Location): ProbeDto =
            ProbeDto(
                    provider = location.provider,
                    timestampUnixMs = location.timestamp,
                    latitude = location.latLng.latitude,
                    longitude = location.latLng.longitude,
                    speedMps = location.speed?.inMs(),
                    heading = location.heading,
                    level = location.level,
            )

    /**
     * JSON body of both endpoints. Some Kotlin names are renamed on the wire: `originLocation` is
     * sent as "origin", `destinationLocation` as "destination", `instanceId` as "deviceId" and
     * `speedMs` as "speedMps". `lastRequest` uses an ISO-8601 instant serializer; all other fields
     * serialize under their own names.
     */
    @Serializable
    data class GetRouteRequest(
            val appPlatform: AppPlatformDto,
            val navigationSdkVersion: String,
            @SerialName("origin") val originLocation: GeoLocationDto,
            val originLevel: Int,
            val originAltitudeMeters: Double,
            val originHeading: Double,
            val locationProvider: String,
            @SerialName("destination") val destinationLocation: GeoLocationDto,
            val parkingLocation: GeoLocationDto?,
            @SerialName("deviceId") val instanceId: String?,
            val verifyOffRoute: Boolean,
            val sessionId: String?,
            val accuracyMeters: Double?,
            val destinationId: String,
            val destinationHeading: Double?,
            val destinationStreetName: String?,
            @SerialName("speedMps") val speedMs: Double?,
            val vehicleType: VehicleTypeDto,
            val vehicleWeightKg: Double?,
            val vehicleHeightMeters: Double?,
            val vehicleWidthMeters: Double?,
            val vehicleLengthMeters: Double?,
            val vehicleNumberOfTrailers: Int?,
            val type: RouteRequestTypeDto,
            val hash: String?,
            @Serializable(with = InstantIso8601Serializer::class) val lastRequest: Instant?,
            val version: Int,
            val comparisonRoute: Boolean,
            val avoidTolls: Boolean,
            val avoidMotorways: Boolean,
            val contextToken: String?,
            val probes: List<ProbeDto>?,
            val additionalParams: Map<String, String>,
            val testUrlHeader: String?,
    ) : NetworkRequest {
        // `@Transient` keeps the network type info out of the serialized JSON. It is rebuilt for
        // each instance from the reified type, in the same form the provider uses for responses.
        @Transient
        override val typeInfo: TypeInfo =
                typeOf<GetRouteRequest>().let { typeInfoImpl(it.javaType, GetRouteRequest::class, it) }
    }

    /**
     * Success payload of the route endpoint. Only `route` is read by `requestRoute`, and
     * deserialization needs both fields to be present.
     */
    @Serializable
    data class RouteLegacyGetResponse(
            val route: RouteDto,
            val nextUpdateDurationSeconds: Int
    ) : ResponseData

    /**
     * The request type on the wire, as lowercase "full" or "light".
     */
    @Serializable
    enum class RouteRequestTypeDto {
        @SerialName("full") FULL,
        @SerialName("light") LIGHT
    }

    /**
     * Wire names of the vehicle types. Any vehicle config name without an entry here is sent as
     * "car".
     */
    @Serializable
    enum class VehicleTypeDto {
        @SerialName("car") CAR,
        @SerialName("truck") TRUCK,
        @SerialName("bicycle") BICYCLE,
        @SerialName("pedestrian") PEDESTRIAN,
        @SerialName("motorbike") MOTORBIKE,
        @SerialName("bus") BUS,
        @SerialName("van") VAN
    }

    /**
     * A plain coordinate pair used for origin, destination and parking location.
     */
    @Serializable data class GeoLocationDto(val latitude: Double, val longitude: Double)

    /**
     * Holds a language code and a region code as two separate strings.
     */
    @Serializable
    data class LocaleDto(val languageCode: String, val regionCode: String)

    /**
     * One entry of the location trail sent as `probes`. The optional motion and level fields
     * default to null.
     */
    @Serializable
    data class ProbeDto(
            val provider: String,
            val timestampUnixMs: Long,
            val latitude: Double,
            val longitude: Double,
            val speedMps: Double? = null,
            val heading: Double? = null,
            val level: Int? = null
    )

    /**
     * Wire value for the `appPlatform` field, taken from the platform the SDK reports at request
     * time.
     */
    @Serializable
    enum class AppPlatformDto {
        @SerialName("") UNKNOWN,
        @SerialName("android") ANDROID,
        @SerialName("ios") IOS
    }
}
