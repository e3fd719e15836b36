/*
 * Builds a BeaconLocation from a set of beacons on each call to create, or returns null when no
 * position can be computed. The raw position first goes through the lat/lng filter. Speed comes
 * from the distance and time since the previous location; it may be smoothed, and it is set to
 * zero below a minimum. Heading is taken only while moving. The filters keep state between calls,
 * so consecutive locations should be passed in order.
 */
package net.ixdavel.multiplatform.beacon.location.factory

import net.ixdavel.multiplatform.beacon.filter.Filter
import net.ixdavel.multiplatform.beacon.location.calculator.accuracy.AccuracyCalculator
import net.ixdavel.multiplatform.beacon.location.calculator.altitude.AltitudeCalculator
import net.ixdavel.multiplatform.beacon.location.calculator.latlng.BeaconLatLngCalculator
import net.ixdavel.multiplatform.beacon.location.calculator.level.LevelCalculator
import net.ixdavel.multiplatform.beacon.model.Beacon
import net.ixdavel.multiplatform.beacon.model.BeaconLocation
import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.time.Time
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Speed

/**
 * Creates beacon locations from the given calculators and filters the position, heading and speed.
 */

class FilteringBeaconLocationFactory(
    private val latLngCalculator: BeaconLatLngCalculator,
    private val accuracyCalculator: AccuracyCalculator,
    private val altitudeCalculator: AltitudeCalculator,
    private val levelCalculator: LevelCalculator,
    private val latLngFilter: Filter<LatLng>,
    private val headingFilter: Filter<Double>? = null,
    private val speedFilter: Filter<Speed>? = null,
    private val allowedMinSpeed: Speed = Speed.fromKmh(ALLOWED_MIN_SPEED_KMH)
) : BeaconLocationFactory {

    override fun create(previous: BeaconLocation?, beacons: List<Beacon>): BeaconLocation? {
        return latLngCalculator.calculate(beacons)?.let { latLng ->
            val filteredLatLng = latLngFilter.filter(latLng)
            // Speed has to come before heading, because a heading is only derived when the speed
            // is above zero.
            val speed = calculateAndFilterSpeed(previous, filteredLatLng)
            val heading = calculateAndFilterHeading(previous, filteredLatLng, speed)
            val level = levelCalculator.calculate(beacons)
            GMLog.d(TAG, "Heading: $heading")

            // The next call measures elapsed time against this timestamp when it computes speed.
            BeaconLocation(
                timestamp = Time.currentTimeMs,
                latLng = filteredLatLng,
                accuracy = accuracyCalculator.calculate(beacons),
                altitude = altitudeCalculator.calculate(beacons),
                speed = speed,
                heading = heading,
                level = level,
                beacons = beacons
            )
        }
    }

    private fun calculateAndFilterSpeed(
        previous: BeaconLocation?,
        filteredLatLng: LatLng
    ): Speed {
        val speed = calculateSpeed(previous, filteredLatLng)

        GMLog.d(TAG, "Beacon speed: " + speed.inKmh())

        // For example, a computed 8 km/h is below the default 10 km/h and becomes zero, which also
        // suppresses the heading. The speed filter has already taken in the value before this cut.
        return if (speed < allowedMinSpeed) Speed.ZERO else speed
    }

    private fun calculateAndFilterHeading(
        previous: BeaconLocation?,
        filteredLatLng: LatLng,
        speed: Speed
    ): Double? {
        var heading: Double? = null
        // With no previous location or zero speed, the heading is null rather than the last value,
        // and the heading filter is not reset.
        if (speed > Speed.ZERO && previous != null) {
            heading = Geodesy.getHeading(
                fromLatLng = previous.latLng,
                toLatLng = filteredLatLng
            )
            if (headingFilter != null) {
                heading = headingFilter.filter(heading)
            }
        }
        return heading
    }

    private fun calculateSpeed(
        lastLocation: BeaconLocation?,
        filteredLatLng: LatLng
    ): Speed {
        var speed: Speed? = null
        lastLocation?.also {
            // Elapsed time runs from the previous location's creation timestamp to now.
            val deltaMs = Duration.fromMilliseconds(Time.currentTimeMs - it.timestamp)
            val distance = Geodesy.pointToPointDistance(
                p1 = it.latLng,
                p2 = filteredLatLng
            )

            GMLog.d(TAG, "distance: $distance  deltaMs: ${deltaMs.inWholeMilliseconds()}")
            // For example, 5 m over 2000 ms gives 2.5 m/s (9 km/h). When elapsed time is zero or
            // negative, the speed filter is reset and zero is reported instead of dividing.
            speed = if (deltaMs.inWholeMilliseconds() > 0) {
                val lengthInMeters = distance.inMeters()
                val timeInSeconds = deltaMs.inWholeMilliseconds() / 1000.0
                val rawSpeed = Speed.fromMs(lengthInMeters / timeInSeconds)
                speedFilter?.filter(rawSpeed) ?: rawSpeed
            } else {
                speedFilter?.reset()
                Speed.ZERO
            }
        }
        // With no previous location, the speed is zero.
        return speed ?: Speed.ZERO
    }

    companion object {
        const val TAG = "FilteringBeaconLocationFactory"

        /**
         * Default threshold: speeds below it count as standing still.
         */
        const val ALLOWED_MIN_SPEED_KMH = 10.0
    }
}
