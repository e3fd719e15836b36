/*
 * Holds a value snapshot of one active traffic signal: the light, an optional display state for
 * the driver, and driving details such as remaining distance and speeds. The signal's own phase
 * (green or red with timings) is kept apart from what is shown to the driver (countdown, speed
 * advice, hidden or unreachable variants). Both are sealed hierarchies, so a when over either can
 * be exhaustive.
 */
package net.ixdavel.multiplatform.trafficsignals.activetrafficsignal

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.trafficsignals.trafficlight.TrafficLight

/**
 * displayState is nullable, so a state can exist with nothing chosen to show, and the internal
 * fields are visible only inside this module.
 */
data class ActiveTrafficSignalState(
    val trafficLight: TrafficLight,
    val displayState: DisplayState?,
    val additionalInfo: AdditionalInfo,
    /** Prevent showing any state that would advise a driver to continue to drive */
    internal val preventDrivingDisplayStates: Boolean = false,
    /** Initial distance to this traffic light */
    internal val initialTrafficLightDistance: Length,
) {

    /**
     * Only remaining distance and current speed are required; the speed limit, speed bounds and
     * phase default to null when unknown.
     */
    data class AdditionalInfo(
        val remainingDistance: Length,
        val currentSpeed: Speed,
        val speedLimit: Speed? = null,
        val maximumSpeedToReach: Speed? = null,
        val minimumSpeedToReach: Speed? = null,
        val state: TrafficSignalState? = null,
    )

    sealed class TrafficSignalState {

        /**
         * timeToRed is nullable while RED always carries timeToGreen, so a green phase can exist
         * without a known end.
         */
        data class GREEN(
            val timeToRed: Duration?
        ) : TrafficSignalState()

        data class RED(val timeToGreen: Duration) : TrafficSignalState()

    }

    sealed class DisplayState {

        /**
         * Each helper is a plain type check on a final data class, so it matches exactly one
         * variant.
         */
        internal fun isCountdownHidden(): Boolean {
            return this is CountdownHidden
        }

        internal fun isCountdown(): Boolean {
            return this is CountDown
        }

        internal fun isGreenLightHidden(): Boolean {
            return this is GreenLightHidden
        }

        data class CountDown(
            val progress: Double,
            val timeToGreen: Duration,
            val isAtMaximum: Boolean,
        ) : DisplayState()

        data class CountdownHidden(
            val currentSpeed: Speed
        ) : DisplayState()

        data class GreenLightHidden(
            val currentSpeed: Speed
        ) : DisplayState()

        /**
         * Display state for a light that comes after a preceding traffic light.
         */
        data class HiddenAfterPrecedingTrafficLight(
            val currentSpeed: Speed
        ) : DisplayState()

        data class InGreenWave(
            val currentSpeed: Speed
        ) : DisplayState()

        /**
         * @param speedAdvice The speed to advise.
         */
        data class SpeedAdvice(
            val currentSpeed: Speed,
            val speedAdvice: Speed
        ) : DisplayState()

        data class Unreachable(
            val currentSpeed: Speed
        ) : DisplayState()
    }
}
