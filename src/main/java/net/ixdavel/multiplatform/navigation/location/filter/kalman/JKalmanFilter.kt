/*
 * Smooths a stream of locations with two independent one-dimensional filters, one per coordinate,
 * each tracking position and velocity in degrees. The first update, and the first after reset,
 * only seeds the state and returns the location unchanged. Every later update first predicts
 * forward by the time since the previous fix, then corrects with the new fix, weighted by its
 * accuracy. A timestamp older than the previous one gives a time step of zero rather than a
 * backward one.
 */
package net.ixdavel.multiplatform.navigation.location.filter.kalman

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.model.LatLng

/**
 * A Kalman filter over position and velocity (constant-velocity model), run on latitude and
 * longitude separately. A measurement's weight follows its accuracy: the less accurate, the less it
 * moves the estimate. All other values of the location pass through.
 */
class JKalmanFilter(
    private val processNoise: Double = DEFAULT_PROCESS_NOISE_DEGREES_PER_SECOND,
) {

    /**
     * Both axes are set and cleared together, so latitude alone tells whether the filter holds a
     * state.
     */
    private var latitude: Axis? = null
    private var longitude: Axis? = null
    private var lastTimestamp = 0L

    val isInitialised: Boolean
        get() = latitude != null

    fun init(location: Location) {
        val variance = measurementVariance(location)
        latitude = Axis(location.latLng.latitude, variance)
        longitude = Axis(location.latLng.longitude, variance)
        lastTimestamp = location.timestamp
    }

    fun update(location: Location): Location {
        val latitudeAxis = latitude
        val longitudeAxis = longitude
        if (latitudeAxis == null || longitudeAxis == null) {
            init(location)
            return location
        }
        // A fix 1500 ms after the last one gives 1.5 s. An older timestamp clamps to 0, so only
        // the correction step moves the estimate.
        val seconds = ((location.timestamp - lastTimestamp) / MILLISECONDS_IN_SECOND).coerceAtLeast(0.0)
        lastTimestamp = location.timestamp
        val variance = measurementVariance(location)
        // Predict must run before correct, because the gain uses the covariance grown over the
        // elapsed time, so after a long gap a new fix pulls the estimate harder.
        latitudeAxis.predict(seconds, processNoise)
        longitudeAxis.predict(seconds, processNoise)
        latitudeAxis.correct(location.latLng.latitude, variance)
        longitudeAxis.correct(location.latLng.longitude, variance)
        return Location(
            provider = location.provider,
            timestamp = location.timestamp,
            latLng = LatLng(latitudeAxis.position, longitudeAxis.position),
            altitude = location.altitude,
            heading = location.heading,
            speed = location.speed,
            accuracy = location.accuracy,
            level = location.level,
        )
    }

    /**
     * After reset, the next update seeds the filter again instead of predicting across the gap.
     */
    fun reset() {
        latitude = null
        longitude = null
        lastTimestamp = 0L
    }

    private fun measurementVariance(location: Location): Double {
        // Converts the accuracy radius to degrees and squares it; a missing or non-positive
        // accuracy counts as 10 m, which is 10 / 111195 ≈ 9.0e-5 degrees, a variance of about
        // 8.1e-9. The same factor is used for longitude at every latitude.
        val accuracyDegrees = (location.accuracy?.inMeters()?.takeIf { it > 0 } ?: DEFAULT_ACCURACY_METERS) / METERS_PER_DEGREE
        return accuracyDegrees * accuracyDegrees
    }

    /**
     * State (position, velocity) with its 2x2 covariance.
     */
    private class Axis(var position: Double, variance: Double) {
        private var velocity = 0.0
        /**
         * The velocity variance starts equal to the position variance, with no correlation between
         * them.
         */
        private var p00 = variance
        private var p01 = 0.0
        private var p11 = variance

        fun predict(seconds: Double, noise: Double) {
            position += velocity * seconds
            val q = noise * noise
            // Constant-velocity propagation P = F P Fᵀ + Q with F = [[1, t], [0, 1]] and
            // white-acceleration noise terms q t³/3, q t²/2 and q t. The new values are computed
            // from the old ones before any of them is overwritten.
            val newP00 = p00 + seconds * (2 * p01 + seconds * p11) + q * seconds * seconds * seconds / 3
            val newP01 = p01 + seconds * p11 + q * seconds * seconds / 2
            p11 += q * seconds
            p00 = newP00
            p01 = newP01
        }

        fun correct(measurement: Double, variance: Double) {
            val innovation = measurement - position
            // The innovation variance. When the prior and measurement variances are equal, the
            // position gain is 0.5, so the estimate moves halfway to the measurement.
            val s = p00 + variance
            val gainPosition = p00 / s
            val gainVelocity = p01 / s
            position += gainPosition * innovation
            velocity += gainVelocity * innovation
            val newP00 = (1 - gainPosition) * p00
            val newP01 = (1 - gainPosition) * p01
            // Uses the old p01, so it must run before p01 is overwritten.
            p11 -= gainVelocity * p01
            p00 = newP00
            p01 = newP01
        }
    }

    private companion object {
        const val MILLISECONDS_IN_SECOND = 1000.0
        /**
         * Meters per degree of arc on a sphere with a radius of about 6371 km.
         */
        const val METERS_PER_DEGREE = 111_195.0
        const val DEFAULT_ACCURACY_METERS = 10.0
        // About 3 m/s² of unforeseen acceleration.
        const val DEFAULT_PROCESS_NOISE_DEGREES_PER_SECOND = 3.0 / METERS_PER_DEGREE
    }
}
