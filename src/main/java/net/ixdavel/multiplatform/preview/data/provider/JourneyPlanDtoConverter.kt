/*
 * Turns a journey plan transfer object into one of three domain journey plans, chosen by the DTO's
 * type tag. The public convert method first maps the shared info. It then takes the branch for the
 * type, which requires that type's payload. Road routes go to the injected full route converter,
 * and public transport payloads go to private helpers that map itineraries, legs, modes and
 * places. A missing payload or a route conversion exception comes back as an error result, and
 * every success carries the caller's timestamp and the DTO's suggested flag.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package net.ixdavel.multiplatform.preview.data.provider

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Timestamp
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider
import net.ixdavel.multiplatform.navigation.routing.route.provider.dto.FullRouteDtoConverter
import net.ixdavel.multiplatform.navigation.routing.route.provider.dto.RouteDto
import net.ixdavel.multiplatform.preview.data.model.JourneyPlan
import net.ixdavel.multiplatform.preview.data.model.HelpDialog
import net.ixdavel.multiplatform.preview.data.model.JourneyPlanInfo
import net.ixdavel.multiplatform.preview.data.model.PublicTransportLeg
import net.ixdavel.multiplatform.preview.data.model.PublicTransportMode
import net.ixdavel.multiplatform.preview.data.model.PublicTransportPlace
import net.ixdavel.multiplatform.preview.data.model.Transit
import net.ixdavel.multiplatform.preview.data.model.TransitItinerary

/**
 * The only state is the injected route converter, so each call's outcome depends on its arguments
 * and that converter alone.
 */
class JourneyPlanDtoConverter(
    private val fullRouteDtoConverter: FullRouteDtoConverter
) {

    /**
     * Converts a JourneyPlanDto to a JourneyPlan domain model.
     *
     * @param dto The DTO to convert
     * @param routeRequest The original route request (needed for Route conversion)
     * @param origin The origin location (needed for Route conversion)
     * @param destination Optional destination for Route conversion
     * @param plannedAt Timestamp the journey plan is attributed to
     * @return ConverterResult indicating success or failure with details
     */
    fun convert(
        dto: JourneyPlanDto,
        routeRequest: RouteProvider.RouteRequest,
        origin: LatLng?,
        destination: Routable? = null,
        plannedAt: Timestamp,
    ): ConverterResult {
        // Computed before the type switch so that all three branches share it; a null info DTO
        // gives null here without failing the conversion.
        val journeyPlanInfo = convertJourneyPlanInfo(dto.journeyPlanInfo)

        // This when is the return value and has no else branch, so it must cover every type, and a
        // new type needs its own branch here.
        return when (dto.type) {
            JourneyPlanTypeDto.PELLATIA_ROUTE -> {
                // A type tag without its payload returns early with both names, e.g. PELLATIA_ROUTE
                // with pellatiaRouteData null gives MissingRequiredData("PELLATIA_ROUTE",
                // "pellatiaRouteData").
                val pellatiaData = dto.pellatiaRouteData
                    ?: return ConverterResult.Error.MissingRequiredData(
                        journeyPlanType = "PELLATIA_ROUTE",
                        missingField = "pellatiaRouteData"
                    )

                // Any Exception thrown while building the route is caught and returned as
                // RouteConversionFailed, so callers get a result instead of an exception.
                val route = try {
                    convertRoute(
                        routeDto = pellatiaData.route,
                        routeRequest = routeRequest,
                        origin = origin,
                        destination = destination
                    )
                } catch (exception: Exception) {
                    return ConverterResult.Error.RouteConversionFailed(exception)
                }

                // receivedAt takes the caller's plannedAt, not a time read from the DTO.
                ConverterResult.Success(
                    JourneyPlan.PellatiaRoute(
                        route = route,
                        journeyPlanInfo = journeyPlanInfo,
                        isSuggested = dto.isSuggested,
                        plannedAt = plannedAt
                    )
                )
            }

            JourneyPlanTypeDto.PUBLIC_TRANSPORT -> {
                val publicTransportData = dto.publicTransportData
                    ?: return ConverterResult.Error.MissingRequiredData(
                        journeyPlanType = "PUBLIC_TRANSPORT",
                        missingField = "publicTransportData"
                    )

                // This call has no try around it, unlike route conversion, so an exception from
                // the itinerary or leg mapping escapes convert.
                val publicTransport = convertPublicTransport(publicTransportData)

                ConverterResult.Success(
                    JourneyPlan.PublicTransport(
                        transit = publicTransport,
                        journeyPlanInfo = journeyPlanInfo,
                        isSuggested = dto.isSuggested,
                        plannedAt = plannedAt
                    )
                )
            }

            // The road part is converted first, so a failure there returns before the public
            // transport part is mapped.
            JourneyPlanTypeDto.PARK_AND_RIDE -> {
                val parkAndRideData = dto.parkAndRideData
                    ?: return ConverterResult.Error.MissingRequiredData(
                        journeyPlanType = "PARK_AND_RIDE",
                        missingField = "parkAndRideData"
                    )

                val pellatiaRoute = try {
                    convertRoute(
                        routeDto = parkAndRideData.pellatiaPart.route,
                        routeRequest = routeRequest,
                        origin = origin,
                        destination = destination
                    )
                } catch (exception: Exception) {
                    return ConverterResult.Error.RouteConversionFailed(exception)
                }

                val publicTransport = convertPublicTransport(parkAndRideData.publicTransportPart)

                // Strategy id, role name and parking area id are copied unchanged from the road
                // part.
                ConverterResult.Success(
                    JourneyPlan.ParkAndRide(
                        pellatiaPart = pellatiaRoute,
                        strategyId = parkAndRideData.pellatiaPart.strategyId,
                        roleName = parkAndRideData.pellatiaPart.roleName,
                        parkingAreaId = parkAndRideData.pellatiaPart.parkingAreaId,
                        publicTransportPart = publicTransport,
                        journeyPlanInfo = journeyPlanInfo,
                        isSuggested = dto.isSuggested,
                        plannedAt = plannedAt
                    )
                )
            }
        }
    }

    /**
     * Both road branches call the full route converter the same way through this method, always
     * with no authorization ticket and with the destination passed as the custom destination.
     */
    private fun convertRoute(
        routeDto: RouteDto,
        routeRequest: RouteProvider.RouteRequest,
        origin: LatLng?,
        destination: Routable?
    ): Route {
        return fullRouteDtoConverter.convert(
            routeRequest = routeRequest,
            route = routeDto,
            authorizationTicket = null,
            origin = origin,
            customDestination = destination
        )
    }

    /**
     * Maps null to null; both text fields and the optional help dialog are copied as they are.
     */
    private fun convertJourneyPlanInfo(dto: JourneyPlanInfoDto?): JourneyPlanInfo? {
        return dto?.let {
            JourneyPlanInfo(
                localizedInfo = it.localizedInfo,
                detailedDescription = it.detailedDescription,
                helpDialog = it.helpDialog?.let { dialog ->
                    HelpDialog(dialog.title, dialog.subtitle, dialog.detailedDescription, dialog.imageId)
                }
            )
        }
    }

    /**
     * Itinerary minutes become a Duration, so 45 becomes a 45 minute Duration. Legs keep their DTO
     * order, and the third party URI and label fill the deep link and button text.
     */
    private fun convertPublicTransport(dto: PublicTransportDataDto): Transit {
        return Transit(
            itinerary = TransitItinerary(
                duration = Duration.fromMinutes(dto.itinerary.durationMinutes),
                transferCount = dto.itinerary.transferCount,
                legs = dto.itinerary.legs.map { convertLeg(it) }
            ),
            thirdPartyButtonUri = dto.thirdPartyButtonUri,
            thirdPartyButtonLabel = dto.thirdPartyButtonLabel
        )
    }

    /**
     * Start and end times are read as epoch milliseconds to build Timestamps, meters become a
     * Length, and the geometry is passed through unchanged.
     */
    private fun convertLeg(dto: PublicTransportLegDto): PublicTransportLeg {
        return PublicTransportLeg(
            startTime = Timestamp.fromMilliseconds(dto.startTime.toEpochMilliseconds()),
            endTime = Timestamp.fromMilliseconds(dto.endTime.toEpochMilliseconds()),
            distance = Length.fromMeters(dto.distanceMeters),
            mode = convertMode(dto.mode),
            startPlace = convertPlace(dto.startPlace),
            endPlace = convertPlace(dto.endPlace),
            label = dto.label,
            stopCount = dto.stopCount,
            serializedLegGeometry = dto.legGeometry
        )
    }

    private fun convertMode(dto: PublicTransportModeDto): PublicTransportMode {
        // One to one mapping with no else, so a new DTO mode must be added here before this
        // compiles.
        return when (dto) {
            PublicTransportModeDto.UNKNOWN -> PublicTransportMode.UNKNOWN
            PublicTransportModeDto.WALKING -> PublicTransportMode.WALKING
            PublicTransportModeDto.BUS -> PublicTransportMode.BUS
            PublicTransportModeDto.TRAIN -> PublicTransportMode.TRAIN
            PublicTransportModeDto.TRAM -> PublicTransportMode.TRAM
        }
    }

    /**
     * Rebuilds the location as a core LatLng from the DTO's latitude and longitude and keeps the
     * name unchanged.
     */
    private fun convertPlace(dto: PlaceDto): PublicTransportPlace {
        return PublicTransportPlace(
            label = dto.name,
            latLng = LatLng(
                latitude = dto.location.latitude,
                longitude = dto.location.longitude,
            )
        )
    }
}
