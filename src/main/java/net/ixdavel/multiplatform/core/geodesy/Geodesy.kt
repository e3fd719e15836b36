package net.ixdavel.multiplatform.core.geodesy

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Length

/**
 * Computations on the earth taken as a sphere of mean radius 6,371,008.8 m. Headings are in
 * degrees clockwise from north, within 0 until 360.
 */
object Geodesy {

    private const val EARTH_RADIUS_METERS = 6371008.8
    private const val FULL_CIRCLE_DEGREES = 360.0
    private const val HALF_CIRCLE_DEGREES = 180.0

    fun toRadians(degrees: Double): Double = degrees * PI / HALF_CIRCLE_DEGREES

    fun toDegrees(radians: Double): Double = radians * HALF_CIRCLE_DEGREES / PI

    /**
     * Great-circle distance (haversine). One degree of latitude is about 111.2 km.
     */
    fun pointToPointDistance(p1: LatLng, p2: LatLng): Length {
        val lat1 = toRadians(p1.latitude)
        val lat2 = toRadians(p2.latitude)
        val deltaLat = lat2 - lat1
        val deltaLng = toRadians(p2.longitude - p1.longitude)
        val a = sin(deltaLat / 2) * sin(deltaLat / 2) +
            cos(lat1) * cos(lat2) * sin(deltaLng / 2) * sin(deltaLng / 2)
        val angle = 2 * atan2(sqrt(a), sqrt(1 - a))
        return Length.fromMeters(EARTH_RADIUS_METERS * angle)
    }

    /**
     * Initial bearing of the great circle from [fromLatLng] to [toLatLng]: due east gives 90, due south 180.
     */
    fun getHeading(fromLatLng: LatLng, toLatLng: LatLng): Double {
        val lat1 = toRadians(fromLatLng.latitude)
        val lat2 = toRadians(toLatLng.latitude)
        val deltaLng = toRadians(toLatLng.longitude - fromLatLng.longitude)
        val y = sin(deltaLng) * cos(lat2)
        val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(deltaLng)
        return normalizeHeading(toDegrees(atan2(y, x)))
    }

    fun getHeadingInDegrees(from: LatLng, to: LatLng): Double = getHeading(from, to)

    /**
     * The smallest angle between two headings, 0 to 180: 350 and 10 are 20 apart.
     */
    fun getHeadingDelta(heading1: Double, heading2: Double): Double {
        val delta = abs(normalizeHeading(heading1) - normalizeHeading(heading2))
        return if (delta > HALF_CIRCLE_DEGREES) FULL_CIRCLE_DEGREES - delta else delta
    }

    /**
     * Turns a heading by [delta] degrees, wrapping around north: 350 plus 20 gives 10.
     */
    fun addHeading(heading: Double, delta: Double): Double = normalizeHeading(heading + delta)

    /**
     * The point reached from [start] after [distance] along the great circle with the given
     * initial heading.
     */
    fun shiftByPolarInDegrees(start: LatLng, distance: Length, heading: Double): LatLng {
        val angularDistance = distance.inMeters() / EARTH_RADIUS_METERS
        val bearing = toRadians(heading)
        val lat1 = toRadians(start.latitude)
        val lng1 = toRadians(start.longitude)
        val lat2 = asin(sin(lat1) * cos(angularDistance) + cos(lat1) * sin(angularDistance) * cos(bearing))
        val lng2 = lng1 + atan2(
            sin(bearing) * sin(angularDistance) * cos(lat1),
            cos(angularDistance) - sin(lat1) * sin(lat2)
        )
        val longitude = (toDegrees(lng2) + 540.0) % FULL_CIRCLE_DEGREES - HALF_CIRCLE_DEGREES
        return LatLng(toDegrees(lat2), longitude)
    }

    /**
     * The point of the segment from [segmentStart] to [segmentEnd] that lies closest to [point].
     * Over the short distances of a road segment the earth is taken as flat around the point.
     */
    fun projectPointOntoSegment(point: LatLng, segmentStart: LatLng, segmentEnd: LatLng): LatLng {
        val projected = Cartesian.projectPointOntoSegment(
            toLocalPlane(point, point),
            toLocalPlane(segmentStart, point),
            toLocalPlane(segmentEnd, point)
        )
        // A segment of zero length projects every point onto its start.
        if (projected.any { it.isNaN() }) return segmentStart
        return fromLocalPlane(projected, point)
    }

    /**
     * Distance from [point] to the closest point of the segment.
     */
    fun distanceFromPointOntoSegment(point: LatLng, segmentStart: LatLng, segmentEnd: LatLng): Length =
        pointToPointDistance(point, projectPointOntoSegment(point, segmentStart, segmentEnd))

    private fun normalizeHeading(heading: Double): Double =
        ((heading % FULL_CIRCLE_DEGREES) + FULL_CIRCLE_DEGREES) % FULL_CIRCLE_DEGREES

    /**
     * Meters east and north of [origin] (equirectangular).
     */
    private fun toLocalPlane(latLng: LatLng, origin: LatLng): DoubleArray = doubleArrayOf(
        toRadians(latLng.longitude - origin.longitude) * EARTH_RADIUS_METERS * cos(toRadians(origin.latitude)),
        toRadians(latLng.latitude - origin.latitude) * EARTH_RADIUS_METERS
    )

    private fun fromLocalPlane(point: DoubleArray, origin: LatLng): LatLng = LatLng(
        origin.latitude + toDegrees(point[1] / EARTH_RADIUS_METERS),
        origin.longitude + toDegrees(point[0] / (EARTH_RADIUS_METERS * cos(toRadians(origin.latitude))))
    )
}
