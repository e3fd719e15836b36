/* Stand-in for the route service of the app's backend, which cannot be had (part of BackendStandIn).
 * It has no road network: a route goes from the origin along the meridian to the destination's
 * latitude, turns there, and goes along the parallel to the destination. The distances and travel
 * times follow from that path and the vehicle's speed on it; the country of each point from a
 * coarse table of country areas. */
package backend.standin

import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

data class GeoPoint(val latitude: Double, val longitude: Double) {
    fun distanceTo(other: GeoPoint): Double {
        val dLat = (other.latitude - latitude).toRadians()
        val dLon = (other.longitude - longitude).toRadians()
        val a = sin(dLat / 2).pow(2) + cos(latitude.toRadians()) * cos(other.latitude.toRadians()) * sin(dLon / 2).pow(2)
        return 2 * EARTH_RADIUS_METERS * asin(sqrt(min(1.0, a)))
    }

    val isValid get() = latitude in -90.0..90.0 && longitude in -180.0..180.0

    /** The country (ISO 3166 code) whose area in [COUNTRY_AREAS] first holds this point; null outside them. */
    val countryCode: String? get() = COUNTRY_AREAS.firstOrNull { latitude in it.latitudes && longitude in it.longitudes }?.code

    private fun Double.toRadians() = this * PI / 180

    private companion object {
        const val EARTH_RADIUS_METERS = 6_371_008.8
    }
}

/**
 * One point of a planned route; [turnCommand] is the turn made here onto [streetName].
 */
class PlannedWaypoint(
    val point: GeoPoint,
    val streetName: String,
    val roadClass: String,
    val speedKmh: Double,
    val speedLimitKmh: Double,
    val turnCommand: String? = null,
)

class PlannedRoute(
    val waypoints: List<PlannedWaypoint>,
    val lengthMeters: Double,
    val travelTimeSeconds: Double,
    /** Index of the waypoint where the route turns, with a traffic light; null on a straight route. */
    val turnIndex: Int?,
) {
    /** The length and travel time left from [position]: to the nearest waypoint, then along the route. */
    fun remainingFrom(position: GeoPoint): Pair<Double, Double> {
        val nearest = waypoints.indices.minBy { waypoints[it].point.distanceTo(position) }
        var meters = position.distanceTo(waypoints[nearest].point)
        var seconds = meters / (waypoints[nearest].speedKmh / KMH_PER_MPS)
        for (index in nearest until waypoints.lastIndex) {
            val segment = waypoints[index].point.distanceTo(waypoints[index + 1].point)
            meters += segment
            seconds += segment / (waypoints[index].speedKmh / KMH_PER_MPS)
        }
        return meters to seconds
    }
}

private const val KMH_PER_MPS = 3.6

private class CountryArea(val code: String, val latitudes: ClosedRange<Double>, val longitudes: ClosedRange<Double>)

/**
 * Germany and its neighbours as coarse boxes of latitude and longitude, the neighbours' first, so
 * that the box around Germany takes what is left of it. Near a border it may err: it is made for
 * the places the stand-in knows, all of them in Germany, and the ways to them.
 */
private val COUNTRY_AREAS = listOf(
    CountryArea("DK", 54.85..57.8, 8.0..15.2),
    CountryArea("NL", 51.8..53.6, 3.3..6.95),
    CountryArea("LU", 49.45..50.18, 5.73..6.53),
    CountryArea("BE", 49.5..51.5, 2.5..6.0),
    CountryArea("CH", 45.8..47.6, 5.95..10.5),
    CountryArea("FR", 42.3..49.2, -4.8..7.6),
    CountryArea("AT", 46.35..47.55, 9.5..13.0),
    CountryArea("AT", 46.35..48.5, 13.0..17.2),
    CountryArea("CZ", 49.3..50.75, 12.5..13.85),
    CountryArea("CZ", 48.5..50.75, 13.85..18.9),
    CountryArea("PL", 49.0..54.9, 14.65..24.2),
    CountryArea("DE", 47.27..55.06, 5.87..15.04),
)

class RoutePlanner(private val maxDistanceMeters: Double = 1_000_000.0) {

    /**
     * The route from [origin] to [destination] for [vehicleType], or null when the two are
     * farther apart than any route the stand-in plans.
     */
    fun plan(
        origin: GeoPoint,
        destination: GeoPoint,
        vehicleType: String,
        avoidMotorways: Boolean,
        destinationStreetName: String?,
    ): PlannedRoute? {
        if (origin.distanceTo(destination) > maxDistanceMeters) return null
        val corner = GeoPoint(destination.latitude, origin.longitude)
        val legs = listOf(origin to corner, corner to destination)
            .filter { (from, to) -> from.distanceTo(to) >= MIN_LEG_METERS }
        val waypoints = mutableListOf<PlannedWaypoint>()
        var travelTime = 0.0
        var length = 0.0
        var turnIndex: Int? = null
        legs.forEachIndexed { legIndex, (from, to) ->
            val legLength = from.distanceTo(to)
            val road = road(legLength, vehicleType, avoidMotorways)
            val street = if (legIndex == legs.lastIndex && destinationStreetName != null) destinationStreetName else streetName(from, to)
            val turn = if (legIndex == 0) null else turnCommand(legs[legIndex - 1], from to to)
            if (legIndex > 0) turnIndex = waypoints.lastIndex
            // The leg's first point is the last one of the previous leg: it takes this leg's road.
            if (waypoints.isEmpty()) waypoints += PlannedWaypoint(from, street, road.roadClass, road.speedKmh, road.limitKmh)
            else waypoints[waypoints.lastIndex] = PlannedWaypoint(from, street, road.roadClass, road.speedKmh, road.limitKmh, turn)
            val steps = ceil(legLength / STEP_METERS).toInt().coerceIn(1, MAX_STEPS_PER_LEG)
            for (step in 1..steps) {
                val fraction = step.toDouble() / steps
                val point = GeoPoint(
                    from.latitude + (to.latitude - from.latitude) * fraction,
                    from.longitude + (to.longitude - from.longitude) * fraction,
                )
                waypoints += PlannedWaypoint(point, street, road.roadClass, road.speedKmh, road.limitKmh)
            }
            length += legLength
            travelTime += legLength / (road.speedKmh / KMH_PER_MPS)
        }
        if (waypoints.isEmpty()) {
            waypoints += PlannedWaypoint(origin, destinationStreetName ?: "", RESIDENTIAL.roadClass, RESIDENTIAL.speedKmh, RESIDENTIAL.limitKmh)
        }
        // The last point is the destination; a route of no length still has its two ends.
        val last = waypoints.last()
        val arrival = PlannedWaypoint(destination, last.streetName, last.roadClass, last.speedKmh, last.speedLimitKmh, "DESTINATION")
        if (legs.isEmpty()) waypoints += arrival else waypoints[waypoints.lastIndex] = arrival
        return PlannedRoute(waypoints, length, travelTime, turnIndex)
    }

    private class Road(val roadClass: String, val limitKmh: Double, val speedKmh: Double)

    /**
     * Long legs are motorways (unless avoided, and never for bicycles and pedestrians), middle
     * ones main roads, short ones residential streets; the vehicle goes as fast as the road and
     * the vehicle allow.
     */
    private fun road(legMeters: Double, vehicleType: String, avoidMotorways: Boolean): Road {
        val vehicleMaxKmh = VEHICLE_MAX_KMH[vehicleType] ?: Double.MAX_VALUE
        val road = when {
            legMeters > MOTORWAY_LEG_METERS && !avoidMotorways && vehicleType !in NO_MOTORWAY -> MOTORWAY
            legMeters > PRIMARY_LEG_METERS -> PRIMARY
            else -> RESIDENTIAL
        }
        return Road(road.roadClass, road.limitKmh, min(road.speedKmh, vehicleMaxKmh))
    }

    private fun streetName(from: GeoPoint, to: GeoPoint): String = when {
        to.latitude > from.latitude -> "Nordallee"
        to.latitude < from.latitude -> "Südallee"
        to.longitude > from.longitude -> "Ostring"
        else -> "Westring"
    }

    /**
     * The first leg runs north or south, the second east or west: a quarter turn to the right
     * or to the left.
     */
    private fun turnCommand(previous: Pair<GeoPoint, GeoPoint>, next: Pair<GeoPoint, GeoPoint>): String {
        val northward = previous.second.latitude > previous.first.latitude
        val eastward = next.second.longitude > next.first.longitude
        return if (northward == eastward) "RIGHT" else "LEFT"
    }

    private companion object {
        const val STEP_METERS = 50.0
        const val MAX_STEPS_PER_LEG = 500
        const val MIN_LEG_METERS = 1.0
        const val MOTORWAY_LEG_METERS = 20_000.0
        const val PRIMARY_LEG_METERS = 3_000.0
        val MOTORWAY = Road("MOTORWAY", 130.0, 110.0)
        val PRIMARY = Road("PRIMARY", 100.0, 80.0)
        val RESIDENTIAL = Road("RESIDENTIAL", 50.0, 40.0)
        val VEHICLE_MAX_KMH = mapOf("truck" to 80.0, "bus" to 80.0, "bicycle" to 16.0, "pedestrian" to 5.0)
        val NO_MOTORWAY = setOf("bicycle", "pedestrian")
    }
}
