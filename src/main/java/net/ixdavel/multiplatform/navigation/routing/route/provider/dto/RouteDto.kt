/*
 * Describes the JSON shape of a route response for kotlinx.serialization: a root holding totals
 * and lists, with one nested class per kind of item. A field with a default may be missing from
 * the JSON and then decodes to null, false or an empty list. A field without one, such as
 * lengthMeters and travelTimeSeconds on the root, must be present or decoding fails. Enforcements,
 * traffic lights and route deltas carry a waypointIndex next to their own data, tying them to
 * positions in the waypoint list.
 */
package net.ixdavel.multiplatform.navigation.routing.route.provider.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

/**
 * A route as the route service sends it. A LIGHT update of a known route (same [hash]) may leave
 * out [waypoints]; it then refreshes the travel time and what lies along the route. Enum-like
 * values are sent as the model's names ("LEFT", "MOTORWAY", ...); distances in meters, speeds in
 * km/h, times in seconds.
 */
@Serializable
data class RouteDto(
    val hash: String? = null,
    val lengthMeters: Double,
    val travelTimeSeconds: Double,
    val waypoints: List<WaypointDto> = emptyList(),
    val destination: DestinationDto? = null,
    val destinationInfo: List<Map<String, JsonPrimitive>> = emptyList(),
    val enforcements: List<EnforcementDto> = emptyList(),
    val trafficLights: List<TrafficLightDto> = emptyList(),
    val fuelStations: List<FuelStationDto> = emptyList(),
    val parkingAreas: List<ParkingAreaDto> = emptyList(),
    val routeDeltas: List<RouteDeltaDto> = emptyList(),
    val routingEvents: List<RoutingEventDto> = emptyList(),
    val nextUpdateSeconds: Long? = null,
    val minOffRouteDisplacementMeters: Double? = null,
    val localizedInfo: String? = null,
) {

    /**
     * A bare coordinate, used for polylines and warning lines; both fields are required.
     */
    @Serializable
    data class PositionDto(val latitude: Double, val longitude: Double)

    /**
     * Only the coordinates are required, which is what lets MergingRouteDtoConverter rebuild a
     * waypoint from a LatLng alone. turnCommand, roadClass, streetSide and gpsQuality arrive as
     * plain strings holding model names.
     */
    @Serializable
    data class WaypointDto(
        val latitude: Double,
        val longitude: Double,
        val turnCommand: String? = null,
        val streetName: String? = null,
        val roadClass: String? = null,
        val directionNames: List<String> = emptyList(),
        val directionReferenceNames: List<String> = emptyList(),
        val streetSide: String? = null,
        val lanes: List<LaneDto> = emptyList(),
        val laneDisplayDistanceMeters: Double? = null,
        val speedKmh: Double? = null,
        val speedLimitKmh: Double? = null,
        val level: Int? = null,
        val countryCode: String? = null,
        val gpsQuality: String? = null,
    )

    /**
     * Both fields are required, so a lane without turns must still send an empty list.
     */
    @Serializable
    data class LaneDto(val turns: List<String>, val usable: Boolean)

    /**
     * parking, when present, gives a separate position with its own optional label.
     */
    @Serializable
    data class DestinationDto(
        val latitude: Double,
        val longitude: Double,
        val label: String? = null,
        val parking: ParkingDto? = null,
    )

    @Serializable
    data class ParkingDto(val latitude: Double, val longitude: Double, val label: String? = null)

    /**
     * id and waypointIndex are required; warningLine is a polyline of PositionDto and may be
     * empty.
     */
    @Serializable
    data class EnforcementDto(
        val id: String,
        val latitude: Double,
        val longitude: Double,
        val waypointIndex: Int,
        val warningLine: List<PositionDto> = emptyList(),
    )

    /**
     * displayDistanceMeters stays null when the service sends none, and hasAdditionalInfo falls
     * back to false.
     */
    @Serializable
    data class TrafficLightDto(
        val id: String,
        val latitude: Double,
        val longitude: Double,
        val waypointIndex: Int,
        val hasAdditionalInfo: Boolean = false,
        val displayDistanceMeters: Double? = null,
    )

    /**
     * Here name is required, unlike in ParkingAreaDto, where it may be missing.
     */
    @Serializable
    data class FuelStationDto(
        val id: String,
        val name: String,
        val latitude: Double,
        val longitude: Double,
        val types: List<String> = emptyList(),
    )

    /**
     * Every detail beyond id and position is optional, so a parking area may arrive with just
     * those three.
     */
    @Serializable
    data class ParkingAreaDto(
        val id: String,
        val name: String? = null,
        val latitude: Double,
        val longitude: Double,
        val type: String? = null,
        val liableToFee: Boolean? = null,
        val relativeOccupancy: Double? = null,
        val currentCapacity: Int? = null,
    )

    /**
     * All four fields are required. polyline is a list of PositionDto rather than WaypointDto, so
     * it carries no turn or lane data.
     */
    @Serializable
    data class RouteDeltaDto(
        val waypointIndex: Int,
        val polyline: List<PositionDto>,
        val lengthMeters: Double,
        val deltaSeconds: Double,
    )
}
