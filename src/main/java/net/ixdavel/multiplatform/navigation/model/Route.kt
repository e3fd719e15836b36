package net.ixdavel.multiplatform.navigation.model

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.model.Address
import net.ixdavel.multiplatform.model.Destination
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig

/**
 * A route from [origin] to [destination]: its geometry as waypoints, each maneuver on the waypoint
 * where it happens, and what lies along it. [hash] tells routes apart; a route with an equal hash
 * is the same route, updated. [nextUpdateCall] says when the route is to be requested again.
 */
data class Route(
    val hash: String?,
    val origin: LatLng,
    val destination: Routable,
    val vehicleConfig: VehicleConfig,
    val waypoints: List<Waypoint>,
    val totalTravelDistance: Length,
    val totalTravelTime: Duration,
    val destinationInformation: DestinationInformation,
    val destinationInfo: List<DestinationInfo> = emptyList(),
    val enforcements: List<Enforcement> = emptyList(),
    val trafficLights: List<TrafficLight> = emptyList(),
    val fuelStations: List<FuelStation> = emptyList(),
    val parkingAreas: List<ParkingArea> = emptyList(),
    val routeDeltas: List<RouteDelta> = emptyList(),
    val routingEvents: List<RoutingEvent> = emptyList(),
    val nextUpdateCall: Duration = DEFAULT_NEXT_UPDATE_CALL,
    val minOffRouteDisplacement: Length? = null,
    val localizedInfo: String? = null,
    /**
     * When the route was received, in milliseconds since 1970.
     */
    val updateTimestamp: Long = 0L,
) : java.io.Serializable {

    /**
     * The [destination] as the target that navigation on this route heads for, in the form the
     * destination repository gives a routable, so a copy with another destination heads for that one.
     */
    val initialDestination: Destination
        get() = Destination(destination.id, Destination.Source.Unknown, destination.latLng, Address(street = destination.destinationStreetName), destination.label)

    val distance: Length
        get() = totalTravelDistance

    val remainingTravelTime: Duration
        get() = totalTravelTime

    val parkingInformation: ParkingInformation?
        get() = destinationInformation.parkingInformation

    /**
     * One point of the route's geometry. A waypoint with a [turnInfo] other than NONE is where a
     * maneuver happens. [speed] is the expected speed from here to the next waypoint.
     */
    data class Waypoint(
        val latLng: LatLng,
        val turnInfo: TurnInfo? = null,
        val laneInfo: LaneInfo? = null,
        val roadClass: RoadClass? = null,
        val speed: Speed? = null,
        val speedLimit: Speed? = null,
        val conditionalSpeedLimit: ConditionalSpeedLimit? = null,
        val level: Int? = null,
        val countryCode: String? = null,
        val gpsQuality: GpsQuality = GpsQuality.GOOD,
        val tags: Map<String, Any> = emptyMap(),
    ) : java.io.Serializable {

        /**
         * How well positions can be had here: BEACON where satellites are not seen (tunnels,
         * parking garages) and beacons help, BEACON_ONLY where only beacons position.
         */
        enum class GpsQuality {
            GOOD,
            BEACON,
            BEACON_ONLY
        }
    }

    /**
     * The piece of the route between two consecutive waypoints; [index] is that of [start].
     */
    data class Segment(
        val index: Int,
        val start: Waypoint,
        val end: Waypoint,
    ) : java.io.Serializable

    data class DestinationInformation(
        val latLng: LatLng,
        val label: String?,
        val parkingInformation: ParkingInformation? = null,
    ) : java.io.Serializable

    /**
     * A parking place chosen for the destination; the route then ends there.
     */
    data class ParkingInformation(
        val latLng: LatLng,
        val label: String?,
    ) : java.io.Serializable

    /**
     * Free-form facts about the destination from the route service ("label", "parking",
     * "finalStop", ...).
     */
    data class DestinationInfo(
        val tags: Map<String, Any>,
    ) : java.io.Serializable

    /**
     * A speed enforcement ahead of the waypoint at [associatedWaypointIndex]; [warningLine] is the
     * stretch of road where it is warned of.
     */
    data class Enforcement(
        val id: String,
        val position: LatLng,
        val associatedWaypointIndex: Int,
        val warningLine: List<LatLng>,
    ) : java.io.Serializable

    data class TrafficLight(
        val id: String,
        val latLng: LatLng,
        val associatedWaypointIndex: Int,
        val hasAdditionalInfo: Boolean = false,
        val displayDistance: Length? = null,
    ) : java.io.Serializable

    /**
     * A fuel or charging station near the route, which can be routed to.
     */
    data class FuelStation(
        override val id: String,
        val name: String,
        val position: LatLng,
        val types: List<Type>,
        override val destinationStreetName: String? = null,
    ) : Routable {

        override val latLng: LatLng
            get() = position

        override val label: String
            get() = name

        enum class Type {
            PETROL,
            DIESEL,
            LPG,
            CNG,
            ELECTRIC
        }
    }

    /**
     * A parking area at the destination. [occupancy] is known where it is counted.
     */
    data class ParkingArea(
        val id: String,
        val name: String?,
        val latLng: LatLng,
        val parkingType: Type = Type.UNKNOWN,
        val liableToFee: Boolean? = null,
        val occupancy: Occupancy? = null,
    ) : java.io.Serializable {

        val position: LatLng
            get() = latLng

        enum class Type {
            SURFACE,
            ROOFTOP,
            MULTI_STOREY,
            UNDERGROUND,
            UNKNOWN
        }

        /**
         * [relativeOccupancy] from 0 (empty) to 1 (full); [currentCapacity] the free places.
         */
        data class Occupancy(
            val relativeOccupancy: Double? = null,
            val currentCapacity: Int? = null,
        ) : java.io.Serializable
    }

    /**
     * An alternative way from the waypoint at [startIndex] that takes [deltaDuration] longer.
     */
    data class RouteDelta(
        val startIndex: Int,
        val polyline: List<LatLng>,
        val distance: Length,
        val deltaDuration: Duration,
    ) : java.io.Serializable

    /**
     * A speed limit that holds only at the times of its [schedule].
     */
    data class ConditionalSpeedLimit(
        val speedLimit: Speed,
        val schedule: List<ConditionalSpeedRestriction>,
    ) : java.io.Serializable

    /**
     * Two [weekdaysInclusive] are a range of days, any other number a set of days.
     */
    data class ConditionalSpeedRestriction(
        val weekdaysInclusive: List<Weekday>,
        val allowedWindows: List<AllowedTimeWindow>,
    ) : java.io.Serializable {

        enum class Weekday {
            SUNDAY,
            MONDAY,
            TUESDAY,
            WEDNESDAY,
            THURSDAY,
            FRIDAY,
            SATURDAY
        }
    }

    /**
     * Minutes after midnight; the end is exclusive and may lie before the start (over midnight).
     */
    data class AllowedTimeWindow(
        val startMinutes: Int,
        val endMinutes: Int,
    ) : java.io.Serializable

    companion object {
        val DEFAULT_NEXT_UPDATE_CALL: Duration = Duration.fromMinutes(5)
    }
}
