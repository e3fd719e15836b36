package net.ixdavel.multiplatform.beacon.location.calculator.latlng.multilateration

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max

import net.ixdavel.multiplatform.beacon.location.calculator.latlng.BeaconLatLngCalculator
import net.ixdavel.multiplatform.beacon.model.Beacon
import net.ixdavel.multiplatform.core.model.LatLng

/**
 * Finds the point whose distances to the beacons best match the estimated distances.
 *
 * - no beacons: null
 * - one beacon: the beacon's position
 * - two beacons: the point on the line between them that divides it in the ratio of their
 *   distances (4 m and 12 m put it a quarter of the way from the first)
 * - three or more: linear least-squares multilateration on a local plane around the beacons. If
 *   the beacons lie on one line, or the solution lies implausibly far away (farther from the
 *   beacons' centre than any beacon plus its distance), the distance-weighted centroid is used
 *   instead.
 *
 * Beacons with an unknown (negative, NaN or infinite) distance only count in the fallback
 * centroid, with the lowest weight.
 */
class MultilaterationLatLngCalculator : BeaconLatLngCalculator {

    override fun calculate(beacons: List<Beacon>): LatLng? {
        if (beacons.isEmpty()) return null
        val measured = beacons.filter { it.hasKnownDistance() }.sortedBy { it.distance.inMeters() }

        return when (measured.size) {
            0 -> weightedCentroid(beacons)
            1 -> measured.first().latLng
            2 -> between(measured[0], measured[1])
            else -> leastSquares(measured) ?: weightedCentroid(beacons)
        }
    }

    private fun Beacon.hasKnownDistance(): Boolean {
        val meters = distance.inMeters()
        return meters.isFinite() && meters >= 0.0
    }

    private fun between(first: Beacon, second: Beacon): LatLng {
        val d1 = first.distance.inMeters()
        val d2 = second.distance.inMeters()
        val fraction = if (d1 + d2 <= 0.0) 0.5 else d1 / (d1 + d2)
        return LatLng(
            first.latLng.latitude + (second.latLng.latitude - first.latLng.latitude) * fraction,
            first.latLng.longitude + (second.latLng.longitude - first.latLng.longitude) * fraction
        )
    }

    /**
     * Subtracting the circle equation of the first beacon from the others gives a linear system
     * 2 (xi - x0) x + 2 (yi - y0) y = d0² - di² + xi² - x0² + yi² - y0², solved via its normal
     * equations.
     */
    private fun leastSquares(beacons: List<Beacon>): LatLng? {
        val plane = LocalPlane(beacons.map { it.latLng })
        val points = beacons.map { plane.toPlane(it.latLng) }
        val distances = beacons.map { it.distance.inMeters() }

        val (x0, y0) = points[0]
        val d0 = distances[0]
        var ata00 = 0.0
        var ata01 = 0.0
        var ata11 = 0.0
        var atb0 = 0.0
        var atb1 = 0.0
        for (i in 1 until points.size) {
            val (xi, yi) = points[i]
            val a0 = 2 * (xi - x0)
            val a1 = 2 * (yi - y0)
            val b = d0 * d0 - distances[i] * distances[i] + xi * xi - x0 * x0 + yi * yi - y0 * y0
            ata00 += a0 * a0
            ata01 += a0 * a1
            ata11 += a1 * a1
            atb0 += a0 * b
            atb1 += a1 * b
        }
        val determinant = ata00 * ata11 - ata01 * ata01
        // Collinear beacons leave the position ambiguous (mirror images on both sides).
        if (abs(determinant) < MIN_DETERMINANT * max(1.0, ata00 * ata11)) return null

        val x = (ata11 * atb0 - ata01 * atb1) / determinant
        val y = (ata00 * atb1 - ata01 * atb0) / determinant
        if (!x.isFinite() || !y.isFinite()) return null

        // The plane's origin is the beacons' centre.
        val plausibleRadius = points.indices.maxOf { hypot(points[it].first, points[it].second) + distances[it] }
        if (hypot(x, y) > plausibleRadius) return null

        return plane.toLatLng(x, y)
    }

    /**
     * Closer beacons weigh more: weight 1 / d², with d at least 0.5 m; beacons without a known
     * distance get the weight of one 100 m away.
     */
    private fun weightedCentroid(beacons: List<Beacon>): LatLng {
        val weights = beacons.map {
            val meters = if (it.hasKnownDistance()) max(it.distance.inMeters(), MIN_WEIGHT_DISTANCE_METERS) else UNKNOWN_DISTANCE_METERS
            1.0 / (meters * meters)
        }
        val total = weights.sum()
        return LatLng(
            beacons.indices.sumOf { beacons[it].latLng.latitude * weights[it] } / total,
            beacons.indices.sumOf { beacons[it].latLng.longitude * weights[it] } / total
        )
    }

    /**
     * Equirectangular projection around the centre of the given points, in metres (x east,
     * y north). Accurate to well below a metre over the few hundred metres beacons cover.
     */
    private class LocalPlane(latLngs: List<LatLng>) {
        private val originLatitude = latLngs.map { it.latitude }.average()
        private val originLongitude = latLngs.map { it.longitude }.average()
        private val metersPerDegreeLatitude = EARTH_RADIUS_METERS * PI / 180.0
        private val metersPerDegreeLongitude = metersPerDegreeLatitude * cos(originLatitude * PI / 180.0)

        fun toPlane(latLng: LatLng): Pair<Double, Double> = Pair(
            (latLng.longitude - originLongitude) * metersPerDegreeLongitude,
            (latLng.latitude - originLatitude) * metersPerDegreeLatitude
        )

        fun toLatLng(x: Double, y: Double): LatLng = LatLng(
            originLatitude + y / metersPerDegreeLatitude,
            originLongitude + x / metersPerDegreeLongitude
        )
    }

    private companion object {
        const val EARTH_RADIUS_METERS = 6371008.8
        const val MIN_DETERMINANT = 1e-9
        const val MIN_WEIGHT_DISTANCE_METERS = 0.5
        const val UNKNOWN_DISTANCE_METERS = 100.0
    }
}
