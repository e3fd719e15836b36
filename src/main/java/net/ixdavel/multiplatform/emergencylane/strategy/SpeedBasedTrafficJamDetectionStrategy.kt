/*
 * Accumulates time spent at low speed and reports a jam once it reaches the configured minimum
 * trigger duration. Each location subtracts the time elapsed since the previous location from a
 * countdown, weighted by how slow that previous location was. Any speed above the upper threshold
 * restarts the countdown.
 */
package net.ixdavel.multiplatform.emergencylane.strategy

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.core.units.Timestamp
import net.ixdavel.multiplatform.emergencylane.config.EmergencyLaneConfig
import kotlin.math.max

class SpeedBasedTrafficJamDetectionStrategy(
        private val config: EmergencyLaneConfig,
) : TrafficJamDetectionStrategy {

    private var previousLocation: Location? = null
    /**
     * May go below zero and stays there, keeping the result true, until reset.
     */
    private var timeLeftUntilTrafficJamDetected = config.minWarningTriggerDuration

    override fun execute(location: Location?): Boolean {
        // After this reset the previous location is null, so this call only stores the location
        // and the countdown is not reduced.
        if (speedAboveDetectionThreshold(location?.speed)) reset()

        // A null location leaves the state unchanged and just reports the current result.
        location?.let {
            calculateTimeLeftUntilTrafficJamDetected(it)
            previousLocation = it
        }
        return timeLeftUntilTrafficJamDetected <= Duration.ZERO
    }

    override fun reset() {
        timeLeftUntilTrafficJamDetected = config.minWarningTriggerDuration
        previousLocation = null
    }

    private fun calculateTimeLeftUntilTrafficJamDetected(location: Location) {
        previousLocation?.let { previousLocation ->
            val interpolator = calculateSpeedInterpolationFactor(previousLocation.speed)
            val deltaTimeOfInterpolation = calculateSpeedInterpolationDelta(Timestamp.fromMilliseconds(location.timestamp))
            val speedInterpolationImpact = (deltaTimeOfInterpolation * interpolator).toLong()
            timeLeftUntilTrafficJamDetected = Duration.fromMilliseconds(
                    timeLeftUntilTrafficJamDetected.inWholeMilliseconds() - speedInterpolationImpact
            )
        }
    }

    private fun speedAboveDetectionThreshold(speed: Speed?): Boolean {
        return speed != null
                && speed.inMs() > config.upperDetectionThreshold.inMs()
    }

    private fun calculateSpeedInterpolationFactor(speed: Speed?): Double{
        // A zero or negative threshold is never divided by; the minimum factor is used instead.
        return if (speed == null || config.upperDetectionThreshold.inMs() <= 0) {
            INTERPOLATOR_MIN
        } else {
            val ratioSpeedToDetectionThreshold = speed.inMs() / config.upperDetectionThreshold.inMs()
            // The clamp matters because the stored previous location can be above the threshold:
            // after a high-speed reset it is still stored, so the next call sees a ratio above 1
            // and uses factor 0.1.
            return max(INTERPOLATOR_MIN, BASE_INTERPOLATOR - ratioSpeedToDetectionThreshold)
        }
    }

    /**
     * Milliseconds from the previous location's timestamp to the given one; 0 when either is
     * missing.
     */
    private fun calculateSpeedInterpolationDelta(timestamp: Timestamp?): Long {
        return previousLocation?.timestamp?.let { previousTimestamp ->
            timestamp?.let{ Timestamp.fromMilliseconds(previousTimestamp).delta(timestamp).inWholeMilliseconds() }
        } ?: 0
    }

    private companion object {
        /** Interpolation factor applied when the measured speed is 0 */
        const val BASE_INTERPOLATOR = 1.0

        /** Lower bound of the interpolation factor, reached at speeds close to or above the upper detection threshold */
        const val INTERPOLATOR_MIN = 0.1
    }
}
