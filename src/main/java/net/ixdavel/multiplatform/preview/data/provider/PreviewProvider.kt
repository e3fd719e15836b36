package net.ixdavel.multiplatform.preview.data.provider

import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Timestamp
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider.RouteRequest
import net.ixdavel.multiplatform.navigation.routing.route.provider.RoutingErrorType
import net.ixdavel.multiplatform.navigation.routing.route.provider.RoutingParamProvider
import net.ixdavel.multiplatform.network.NetworkClient
import net.ixdavel.multiplatform.network.NetworkResponse
import net.ixdavel.multiplatform.network.RequestSetting
import net.ixdavel.multiplatform.preview.data.model.Preview
import net.ixdavel.multiplatform.preview.domain.provider.PreviewResult

/**
 * Fetches a routing preview from the server and converts it into a PreviewResult.
 */
class PreviewProvider(
    private val networkClient: NetworkClient,
    private val journeyPlanDtoConverter: JourneyPlanDtoConverter,
    private val routingParamProviders: List<RoutingParamProvider> = listOf(),
) {
    private companion object {
        const val TAG = "PreviewProvider"

        const val DEFAULT_ERROR_MESSAGE = "Failed to convert journey plan"

        const val ERROR_TYPE_TAG = "errortype"
    }

    suspend fun getRoutingPreview(
        routeRequest: RouteRequest,
        instanceId: String,
    ): PreviewResult {
        val requestDto = createRequestDto(routeRequest, instanceId)
        // Taken before the request is sent, so every converted plan shares the request's start
        // time.
        val plannedAt = Timestamp.now()
        // Connect, read and write timeouts are each set to 120 seconds for this call.
        val requestSettings =
            arrayOf(
                RequestSetting.WithRequestTimeouts(
                    connectTimeout = Duration.fromSeconds(120),
                    readTimeout = Duration.fromSeconds(120),
                    writeTimeout = Duration.fromSeconds(120),
                ),
            )
        return when (
            val response: NetworkResponse<RoutingPreviewGetResponseDto> =
                networkClient.request<RoutingPreviewGetResponseDto, RoutingPreviewGetRequestDto>(
                    path = "/api/v1/routing.preview.get",
                    data = requestDto,
                    requestSettings = requestSettings,
                )
        ) {
            is NetworkResponse.Success -> {
                GMLog.d(TAG) { "Successfully retrieved routing preview" }
                convertResponse(response.data, routeRequest, plannedAt)
            }
            is NetworkResponse.ServerError -> {
                GMLog.e(TAG) { "Failed to retrieve routing preview: $response" }
                // A server error without an error code is reported as a network error; one with a
                // code becomes a routing error of the matching type.
                when (val errorCode: Int? = response.errorDescriptor?.errorCode) {
                    null -> PreviewResult.Error.NetworkError
                    else -> PreviewResult.Error.RoutingError(RoutingErrorType.fromErrorCode(errorCode))
                }
            }
            is NetworkResponse.ClientError -> PreviewResult.Error.NetworkError
        }
    }

    private fun createRequestDto(
        request: RouteRequest,
        instanceId: String,
    ): RoutingPreviewGetRequestDto {
        val routingParams: Map<String, String>? = assembleAdditionalParams(request)

        // Missing origin level, altitude and heading are sent as 0, and any unrecognised vehicle
        // name is sent as CAR.
        return RoutingPreviewGetRequestDto(
            origin =
                GeoLocationDto(
                    latitude = request.origin.latLng.latitude,
                    longitude = request.origin.latLng.longitude,
                ),
            originFloorLevel = request.origin.level ?: 0,
            originAltitude = request.origin.altitude?.inMeters() ?: 0.0,
            originDirection = request.origin.heading ?: 0.0,
            originLocationProvider = request.origin.provider,
            destination =
                GeoLocationDto(
                    latitude = request.routingTarget.destination.latLng.latitude,
                    longitude = request.routingTarget.destination.latLng.longitude,
                ),
            instanceId = instanceId,
            originAccuracy = request.origin.accuracy?.inMeters(),
            destinationId = request.routingTarget.destination.id,
            destinationDirection = request.routingTarget.routeOptions.destinationHeading?.heading,
            destinationAddressStreet = request.routingTarget.destination.address.street,
            originSpeed = request.origin.speed?.inMs(),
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
            vehicleWeightInKg = request.vehicleConfig.properties?.weightKg,
            vehicleHeightInMeters = request.vehicleConfig.properties?.dimensions?.height?.inMeters(),
            vehicleWidthInMeters = request.vehicleConfig.properties?.dimensions?.width?.inMeters(),
            vehicleLengthInMeters = request.vehicleConfig.properties?.dimensions?.length?.inMeters(),
            comparisonRoute = request.comparisonRoute,
            avoidTollRoad = request.routingTarget.routeOptions.avoidTollRoads,
            avoidMotorway = request.routingTarget.routeOptions.avoidMotorWays,
            contextToken = request.routingTarget.routeOptions.contextToken,
            additionalRoutingParameters = routingParams,
        )
    }

    /**
     * Take the additional routing request parameters from the given [RoutingParamProvider]s and add them to the request.
     * If there happen to be multiple parameters with the same key the parameters occurring later in the list will take precedence.
     */
    private fun assembleAdditionalParams(request: RouteRequest): Map<String, String>? =
        buildMap {
            // Providers are applied in list order, so a later provider overwrites an earlier one's
            // value for the same key. An empty result becomes null.
            routingParamProviders.forEach { routingParamProvider ->
                putAll(routingParamProvider.getRoutingParameters(request))
            }
        }.takeIf { it.isNotEmpty() }

    private fun convertResponse(
        responseDto: RoutingPreviewGetResponseDto,
        request: RouteRequest,
        plannedAt: Timestamp,
    ): PreviewResult {
        // A plan that fails conversion is dropped here, and the remaining plans are still
        // returned. Each failure is reported to analytics and logged.
        val journeyPlans =
            responseDto.journeyPlans.mapNotNull { journeyPlanDto ->
                when (val result = journeyPlanDtoConverter.convert(journeyPlanDto, request, plannedAt)) {
                    is ConverterResult.Error -> {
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
                        // The thrown message is always the same generic text; the failure kind and
                        // its details go only into errorReason.
                        GMAnalytics.postError(
                            error = Throwable(DEFAULT_ERROR_MESSAGE),
                            errorReason = mapOf("error" to errorDetails),
                        )
                        GMLog.e(TAG) { DEFAULT_ERROR_MESSAGE }
                        null
                    }
                    is ConverterResult.Success -> result.journeyPlan
                }
            }
        // If no plan converts, including when the response has none, the result is a network error
        // rather than a conversion error.
        if (journeyPlans.isEmpty()) {
            GMLog.e(TAG) { "Conversion failed" }
            return PreviewResult.Error.NetworkError
        }
        return PreviewResult.Success(Preview(journeyPlans = journeyPlans))
    }
}
