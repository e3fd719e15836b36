/*
 * Chooses which display state to show while the approaching signal is green, from the current
 * speed, the remaining distance, the lowest speed that still reaches the signal on green, and the
 * speed limit. makeGreenLightDisplayState runs its checks in a fixed order: hiding near the signal
 * comes first, then the prevent flag, then green wave, then speed limit advice, and anything left
 * is unreachable. The hiding distance grows with the current speed and the configured brake
 * duration.
 */
package net.ixdavel.multiplatform.trafficsignals.activetrafficsignal

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed

class GreenLightDisplayStateFactory(
    private val brakeDurationBeforeTrafficLight: Duration,
) {

    fun makeGreenLightDisplayState(
        currentSpeed: Speed,
        remainingDistance: Length,
        minimumSpeedToReach: Speed?,
        speedLimit: Speed,
        preventDrivingDisplayStates: Boolean,
    ): ActiveTrafficSignalState.DisplayState {

        // The first true branch wins, so a signal inside the hiding distance gives
        // GreenLightHidden even when the speed would also qualify for the green wave.
        return when {
            shouldHideNextTrafficLight(remainingDistance, currentSpeed) -> {
                ActiveTrafficSignalState.DisplayState.GreenLightHidden(currentSpeed)
            }

            preventDrivingDisplayStates ->
                ActiveTrafficSignalState.DisplayState.GreenLightHidden(currentSpeed)

            // Green wave and speed limit advice share the minimum speed test and differ only in
            // the limit check: at or below the limit gives InGreenWave, above it gives
            // SpeedAdvice.
            shouldDisplayInGreenWave(currentSpeed, minimumSpeedToReach, speedLimit) -> {
                ActiveTrafficSignalState.DisplayState.InGreenWave(currentSpeed)
            }

            shouldDisplaySpeedLimitAsSpeedAdvice(
                currentSpeed,
                minimumSpeedToReach,
                speedLimit
            ) -> {
                ActiveTrafficSignalState.DisplayState.SpeedAdvice(currentSpeed, speedLimit)
            }

            else -> {
                // Reached only when a minimum speed is given and the current speed is at or below
                // it.
                ActiveTrafficSignalState.DisplayState.Unreachable(currentSpeed)
            }
        }

    }

    private fun shouldHideNextTrafficLight(
        remainingDistance: Length,
        currentSpeed: Speed,
    ) =
        remainingDistance < distanceHidingDrivingStates(currentSpeed)

    /**
     * The distance covered during the brake duration at the current speed. For example, inMs() of
     * 10 with a 3000 ms brake duration gives 10 * 3.0 = 30 m, while a speed of zero gives 0 m.
     */
    private fun distanceHidingDrivingStates(currentSpeed: Speed) =
        Length.fromMeters(
            currentSpeed.inMs() * (brakeDurationBeforeTrafficLight.inWholeMilliseconds().toDouble() / MILLISECONDS_TO_SECONDS)
        )

    private fun shouldDisplayInGreenWave(
        currentSpeed: Speed,
        minimumSpeedToReach: Speed?,
        speedLimit: Speed,
    ) = (minimumSpeedToReach == null || currentSpeed > minimumSpeedToReach) && currentSpeed <= speedLimit

    private fun shouldDisplaySpeedLimitAsSpeedAdvice(
        currentSpeed: Speed,
        minimumSpeedToReach: Speed?,
        speedLimit: Speed,
    ) = (minimumSpeedToReach == null || currentSpeed > minimumSpeedToReach) && currentSpeed > speedLimit

    companion object {
        /**
         * The division is done on a Double, so fractional seconds of the brake duration are kept.
         */
        private const val MILLISECONDS_TO_SECONDS = 1000
    }
}
