/*
 * Maps a route DTO field by field onto the Route model, turning raw numbers into units, string
 * codes into enums and nested DTOs into model types. Waypoints go through one helper that builds
 * their turn and lane information. Enum names are matched ignoring case, and unknown names are
 * either dropped or replaced by a default, depending on the field. The update timestamp comes from
 * the injected time provider.
 */
package net.ixdavel.multiplatform.navigation.routing.route.provider.dto

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.time.TimeProvider
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.model.LaneInfo
import net.ixdavel.multiplatform.navigation.model.RoadClass
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.model.TurnCommand
import net.ixdavel.multiplatform.navigation.model.TurnInfo
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider

/**
 * Builds a route from a complete route DTO. Without a destination in the DTO the route ends at
 * its last waypoint, labelled as the requested destination.
 */
class FullRouteDtoConverter(private val timeProvider: TimeProvider) {

    @Throws(Exception::class)
    fun convert(
        routeRequest: RouteProvider.RouteRequest,
        route: RouteDto,
        authorizationTicket: String?,
        origin: LatLng?,
        customDestination: Routable?,
    ): Route {
        // Two waypoints are the minimum for one segment, so zero or one waypoint throws before
        // anything else is built.
        if (route.waypoints.size < 2) {
            throw RouteDtoConverter.RouteConversionExceptions("A route needs at least two waypoints, got ${route.waypoints.size}")
        }
        val destination = customDestination ?: routeRequest.destination.routable
        val last = route.waypoints.last()
        // Durations arrive in seconds and lengths in meters. When the DTO has a destination, its
        // label falls back to the requested destination's label; without one, the last waypoint
        // becomes the destination point. A missing nextUpdateSeconds gives
        // Route.DEFAULT_NEXT_UPDATE_CALL, and a missing minimum off-route displacement stays null.
        // Fuel station types with unknown names are left out, while an unknown parking type
        // becomes UNKNOWN.
        return Route(
            hash = route.hash,
            origin = origin ?: routeRequest.origin.latLng,
            destination = destination,
            vehicleConfig = routeRequest.vehicleConfig,
            waypoints = route.waypoints.map(::convertWaypoint),
            totalTravelDistance = Length.fromMeters(route.lengthMeters),
            totalTravelTime = Duration.fromSeconds(route.travelTimeSeconds),
            destinationInformation = route.destination?.let { dto ->
                Route.DestinationInformation(
                    latLng = LatLng(dto.latitude, dto.longitude),
                    label = dto.label ?: destination.label,
                    parkingInformation = dto.parking?.let { Route.ParkingInformation(LatLng(it.latitude, it.longitude), it.label) },
                )
            } ?: Route.DestinationInformation(LatLng(last.latitude, last.longitude), destination.label),
            destinationInfo = route.destinationInfo.map { Route.DestinationInfo(it.mapValues { (_, value) -> toValue(value) }) },
            enforcements = route.enforcements.map {
                // The warning line is converted point by point and keeps its order; the waypoint
                // index is copied as given and not checked against the waypoint list.
                Route.Enforcement(it.id, LatLng(it.latitude, it.longitude), it.waypointIndex, it.warningLine.map(::toLatLng))
            },
            trafficLights = route.trafficLights.map {
                // A missing display distance stays null rather than becoming zero.
                Route.TrafficLight(
                    id = it.id,
                    latLng = LatLng(it.latitude, it.longitude),
                    associatedWaypointIndex = it.waypointIndex,
                    hasAdditionalInfo = it.hasAdditionalInfo,
                    displayDistance = it.displayDistanceMeters?.let { meters -> Length.fromMeters(meters) },
                )
            },
            fuelStations = route.fuelStations.map { dto ->
                Route.FuelStation(
                    id = dto.id,
                    name = dto.name,
                    position = LatLng(dto.latitude, dto.longitude),
                    types = dto.types.mapNotNull { enumOrNull<Route.FuelStation.Type>(it) },
                )
            },
            parkingAreas = route.parkingAreas.map { dto ->
                Route.ParkingArea(
                    id = dto.id,
                    name = dto.name,
                    latLng = LatLng(dto.latitude, dto.longitude),
                    parkingType = dto.type?.let { enumOrNull<Route.ParkingArea.Type>(it) } ?: Route.ParkingArea.Type.UNKNOWN,
                    liableToFee = dto.liableToFee,
                    occupancy = if (dto.relativeOccupancy != null || dto.currentCapacity != null) {
                        // Occupancy exists when at least one of the two values is known, and the
                        // other may stay null. With both missing, the area has no occupancy.
                        Route.ParkingArea.Occupancy(dto.relativeOccupancy, dto.currentCapacity)
                    } else null,
                )
            },
            routeDeltas = route.routeDeltas.map {
                // deltaSeconds becomes a Duration and lengthMeters a Length, while the polyline
                // keeps its point order.
                Route.RouteDelta(it.waypointIndex, it.polyline.map(::toLatLng), Length.fromMeters(it.lengthMeters), Duration.fromSeconds(it.deltaSeconds))
            },
            routingEvents = RoutingEventDtoConverter.convert(route.routingEvents),
            nextUpdateCall = route.nextUpdateSeconds?.let { Duration.fromSeconds(it) } ?: Route.DEFAULT_NEXT_UPDATE_CALL,
            minOffRouteDisplacement = route.minOffRouteDisplacementMeters?.let { Length.fromMeters(it) },
            localizedInfo = route.localizedInfo,
            updateTimestamp = timeProvider.currentTimeMillis,
        )
    }

    /**
     * The road class is parsed once and used twice: a turn falls back to OTHER, while the
     * waypoint's own road class stays null. An unknown or missing turn command gives no turn
     * information at all. An empty lane list gives no lane information, and unknown lane turns
     * become UNKNOWN. Speeds arrive in km/h, and a missing GPS quality counts as GOOD.
     */
    private fun convertWaypoint(dto: RouteDto.WaypointDto): Route.Waypoint {
        val roadClass = dto.roadClass?.let { enumOrNull<RoadClass>(it) }
        return Route.Waypoint(
            latLng = LatLng(dto.latitude, dto.longitude),
            turnInfo = dto.turnCommand?.let { enumOrNull<TurnCommand>(it) }?.let { command ->
                TurnInfo(
                    turnCommand = command,
                    leadsToStreetName = dto.streetName,
                    leadsToRoadClass = roadClass ?: RoadClass.OTHER,
                    leadsToLevel = dto.level,
                    directionNames = dto.directionNames,
                    directionReferenceNames = dto.directionReferenceNames,
                    streetSide = dto.streetSide?.let { enumOrNull<TurnInfo.StreetSide>(it) },
                )
            },
            laneInfo = dto.lanes.takeIf { it.isNotEmpty() }?.let { lanes ->
                LaneInfo(
                    lanes = lanes.map { lane ->
                        LaneInfo.Lane(lane.turns.map { enumOrNull<LaneInfo.Lane.LaneTurn>(it) ?: LaneInfo.Lane.LaneTurn.UNKNOWN }, lane.usable)
                    },
                    laneDisplayDistance = Length.fromMeters(dto.laneDisplayDistanceMeters ?: DEFAULT_LANE_DISPLAY_DISTANCE_METERS),
                )
            },
            roadClass = roadClass,
            speed = dto.speedKmh?.let { Speed.fromKmh(it) },
            speedLimit = dto.speedLimitKmh?.let { Speed.fromKmh(it) },
            level = dto.level,
            countryCode = dto.countryCode,
            gpsQuality = dto.gpsQuality?.let { enumOrNull<Route.Waypoint.GpsQuality>(it) } ?: Route.Waypoint.GpsQuality.GOOD,
        )
    }

    private fun toLatLng(dto: RouteDto.PositionDto) = LatLng(dto.latitude, dto.longitude)

    /**
     * Strings stay strings even when they read as numbers; other primitives are tried as a
     * boolean, then a whole number, then a decimal. So 3 becomes Long 3, 3.5 becomes Double 3.5,
     * true becomes Boolean true, and a JSON null falls through to its content, the string null.
     */
    private fun toValue(value: JsonPrimitive): Any =
        if (value.isString) value.content
        else value.booleanOrNull ?: value.longOrNull ?: value.doubleOrNull ?: value.content

    /**
     * Compares names ignoring case, so "good" matches GOOD. A name that matches nothing gives null
     * instead of throwing the way valueOf would.
     */
    private inline fun <reified T : Enum<T>> enumOrNull(name: String): T? =
        enumValues<T>().firstOrNull { it.name.equals(name, ignoreCase = true) }

    private companion object {
        /**
         * Used when lanes are present but carry no display distance: 500.0 becomes a Length of 500
         * m.
         */
        const val DEFAULT_LANE_DISPLAY_DISTANCE_METERS = 500.0
    }
}
