/*
 * Fetches a routing preview from the network and turns it into a PreviewResult. getRoutingPreview
 * builds the request DTO from the RouteRequest, merging extra parameters from the configured
 * RoutingParamProviders, and posts it to the preview endpoint. A successful response goes through
 * convertResponse, where each journey plan is converted by JourneyPlanDtoConverter and failed
 * plans are reported and dropped. A server error maps to NoRouteFound only for a RouteNotFound
 * code; every other failure maps to NetworkError. The class holds no mutable state beyond its
 * constructor dependencies.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package net.ixdavel.multiplatform.preview.data.provider

import kotlin.reflect.javaType
import kotlin.reflect.typeOf

import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.units.Timestamp
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider.RouteRequest
import net.ixdavel.multiplatform.navigation.routing.route.provider.RoutingErrorType
import net.ixdavel.multiplatform.navigation.routing.route.provider.RoutingParamProvider
import net.ixdavel.multiplatform.network.NetworkClient
import net.ixdavel.multiplatform.network.NetworkResponse
import net.ixdavel.multiplatform.network.reflection.typeInfoImpl
import net.ixdavel.multiplatform.preview.data.model.Preview
import net.ixdavel.multiplatform.preview.domain.provider.PreviewResult

class PreviewProvider(
    private val networkClient: NetworkClient,
    private val journeyPlanDtoConverter: JourneyPlanDtoConverter,
    private val routingParamProviders: List<RoutingParamProvider> = listOf(),
) {
    /**
     * Constants shared by logging and error analytics.
     */
    private companion object {
        const val TAG = "PreviewProvider"

        const val DEFAULT_ERROR_MESSAGE = "Failed to convert journey plan"

        /**
         * Key under which the kind of converter failure is stored in the analytics error details.
         */
        const val ERROR_TYPE_TAG = "errortype"
    }

    /**
     * Makes one network call and never throws for server or client errors; both are folded into
     * PreviewResult.Error values.
     */
    suspend fun getRoutingPreview(
        routeRequest: RouteRequest,
        instanceId: String?,
        destination: Routable? = null,
    ): PreviewResult {
        val requestDto = createRequestDto(routeRequest, instanceId)
        // Captured before the request is sent, so every converted plan is stamped with when
        // planning began, not when the response arrived.
        val plannedAt = Timestamp.now()
        // The full Kotlin type is built once so that its Java reflection type, its class and the
        // Kotlin type itself can all be passed to typeInfoImpl for the response.
        val responseType = typeOf<RoutingPreviewGetResponseDto>()
        return when (
            val response: NetworkResponse<RoutingPreviewGetResponseDto> =
                networkClient.request<RoutingPreviewGetResponseDto>(
                    path = "/api/v1/routing.preview.get",
                    request = requestDto,
                    responseTypeInfo = typeInfoImpl(responseType.javaType, RoutingPreviewGetResponseDto::class, responseType),
                )
        ) {
            is NetworkResponse.Success -> {
                GMLog.d(TAG) { "Successfully retrieved routing preview" }
                convertResponse(response.data, routeRequest, destination, plannedAt)
            }
            is NetworkResponse.ServerError -> {
                GMLog.e(TAG) { "Failed to retrieve routing preview: $response" }
                // A missing error code makes the let yield null, which falls through to
                // NetworkError, as does any code other than RouteNotFound.
                when (response.errorCode?.let { RoutingErrorType.fromErrorCode(it) }) {
                    RoutingErrorType.RouteNotFound -> PreviewResult.Error.NoRouteFound
                    else -> PreviewResult.Error.NetworkError
                }
            }
            is NetworkResponse.ClientError -> PreviewResult.Error.NetworkError
        }
    }

    /**
     * Flattens the RouteRequest into the wire DTO. A missing origin level, altitude or heading is
     * sent as 0, 0.0 and 0.0, while missing accuracy, speed and vehicle dimensions stay null. A
     * vehicle config name outside the listed seven, for example "tractor", is sent as CAR.
     */
    private fun createRequestDto(
        request: RouteRequest,
        instanceId: String?,
    ): RoutingPreviewGetRequestDto {
        // Null when no provider contributes any parameter.
        val routingParams: Map<String, String>? = assembleAdditionalParams(request)

        return RoutingPreviewGetRequestDto(
            originLocation =
                GeoLocationDto(
                    latitude = request.origin.latLng.latitude,
                    longitude = request.origin.latLng.longitude,
                ),
            originLevel = request.origin.level ?: 0,
            originAltitudeMeters = request.origin.altitude?.inMeters() ?: 0.0,
            originHeading = request.origin.heading ?: 0.0,
            locationProvider = request.origin.provider,
            destinationLocation =
                GeoLocationDto(
                    latitude = request.routingTarget.destination.latLng.latitude,
                    longitude = request.routingTarget.destination.latLng.longitude,
                ),
            instanceId = instanceId,
            accuracyMeters = request.origin.accuracy?.inMeters(),
            destinationId = request.routingTarget.destination.id,
            destinationHeading = request.destination.approachHeading,
            destinationStreetName = request.routingTarget.destination.address.street,
            speedMs = request.origin.speed?.inMs(),
            vehicleType =
                when (request.vehicleConfig.name) {
                    "pedestrian" -> VehicleTypeDto.PEDESTRIAN
                    "motorbike" -> VehicleTypeDto.MOTORBIKE
                    "bicycle" -> VehicleTypeDto.BICYCLE
                    "bus" -> VehicleTypeDto.BUS
                    "car" -> VehicleTypeDto.CAR
                    "van" -> VehicleTypeDto.VAN
                    "truck" -> VehicleTypeDto.TRUCK
                    else -> VehicleTypeDto.CAR
                },
            vehicleWeightKg = request.vehicleConfig.properties.weightKg,
            vehicleHeightMeters = request.vehicleConfig.properties.dimensions?.height?.inMeters(),
            vehicleWidthMeters = request.vehicleConfig.properties.dimensions?.width?.inMeters(),
            vehicleLengthMeters = request.vehicleConfig.properties.dimensions?.length?.inMeters(),
            comparisonRoute = request.comparisonRoute,
            avoidTolls = request.avoidTollRoads,
            avoidMotorways = request.avoidMotorWays,
            contextToken = request.contextToken,
            additionalParams = routingParams,
        )
    }

    /**
     * Take the additional routing request parameters from the given [RoutingParamProvider]s and add them to the request.
     * If there happen to be multiple parameters with the same key the parameters occurring later in the list will take precedence.
     */
    private fun assembleAdditionalParams(request: RouteRequest): Map<String, String>? =
        buildMap {
            // Providers run in list order. If none returns entries, takeIf turns the empty map
            // into null, so the request carries no additional parameters rather than an empty map.
            routingParamProviders.forEach { routingParamProvider ->
                putAll(routingParamProvider.getRoutingParameters(request))
            }
        }.takeIf { it.isNotEmpty() }

    /**
     * Returns Success only if at least one journey plan converts.
     */
    private fun convertResponse(
        responseDto: RoutingPreviewGetResponseDto,
        request: RouteRequest,
        destination: Routable?,
        plannedAt: Timestamp,
    ): PreviewResult {
        // mapNotNull keeps successful plans in response order and drops each failed one. For
        // example, three plans with one failure yield a preview of two.
        val journeyPlans =
            responseDto.journeyPlans.mapNotNull { journeyPlanDto ->
                when (val result = journeyPlanDtoConverter.convert(journeyPlanDto, request, request.origin.latLng, destination, plannedAt)) {
                    is ConverterResult.Error -> {
                        // Builds per-failure details for analytics: the plan type and missing
                        // field name, or the cause message with "Unknown error" when the cause or
                        // its message is null.
                        val errorDetails = when (result) {
                            is ConverterResult.Error.MissingRequiredData -> mapOf(
                                ERROR_TYPE_TAG to "MissingRequiredData",
                                "journeyPlanType" to result.journeyPlanType,
                                "missingField" to result.missingField,
                            )
                            is ConverterResult.Error.RouteConversionFailed -> mapOf(
                                ERROR_TYPE_TAG to "RouteConversionFailed",
                                "cause" to (result.cause?.message ?: "Unknown error"),
                            )
                        }
                        // A new Throwable carries the fixed message, while the specific failure
                        // travels in the properties map under "error".
                        GMAnalytics.postError(
                            throwable = Throwable(DEFAULT_ERROR_MESSAGE),
                            properties = mapOf("error" to errorDetails),
                        )
                        GMLog.e(TAG) { DEFAULT_ERROR_MESSAGE }
                        // Returning null here is what lets mapNotNull drop this plan.
                        null
                    }
                    is ConverterResult.Success -> result.journeyPlan
                }
            }
        // Covers both a response with no plans and one where every plan failed conversion; either
        // is reported as NetworkError rather than an empty success.
        if (journeyPlans.isEmpty()) {
            GMLog.e(TAG) { "Conversion failed" }
            return PreviewResult.Error.NetworkError
        }
        return PreviewResult.Success(Preview(journeyPlans = journeyPlans))
    }
}
