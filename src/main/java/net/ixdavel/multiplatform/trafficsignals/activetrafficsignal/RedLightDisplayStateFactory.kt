/*
 * Chooses the display state while the approaching signal is red: a countdown or a hidden countdown
 * for a waiting user, or speed advice, green wave or unreachable for a driving one.
 * makeRedLightDisplayState takes the waiting path when the prevent flag is set or the speed is not
 * above minSpeedUserDriving. Otherwise it asks speedAdviceCalculator for an advised speed and lets
 * makeDrivingState pick from it. A countdown is shown only within a maximum distance and above a
 * minimum remaining time, and its value is rounded up to a configured step and capped at a maximum
 * shown duration.
 */
package net.ixdavel.multiplatform.trafficsignals.activetrafficsignal

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.trafficsignals.glosa.SpeedAdviceCalculator
import kotlin.math.min

class RedLightDisplayStateFactory(
    private val minCountDownDuration: Duration,
    private val minSpeedUserDriving: Speed,
    private val countdownRoundingFactor: Duration,
    private val maxCountDownDurationShown: Duration,
    private val countdownRoundingMinDuration: Duration,
    private val maxDistanceCountDownShown: Length,
    private val showSpeedAdviceBelowSpeedLimit: Boolean,
    private val speedAdviceCalculator: SpeedAdviceCalculator,
) {


    fun makeRedLightDisplayState(
        timeToGreen: Duration,
        currentSpeed: Speed,
        remainingDistance: Length,
        minimumSpeedToReachAtGreen: Speed?,
        speedLimit: Speed,
        preventDrivingDisplayStates: Boolean,
    ): ActiveTrafficSignalState.DisplayState {

        // Both waiting branches pass the same arguments. When the flag is set but the user is
        // moving, shouldShowCountDown re-checks userIsDriving and rejects the countdown, so the
        // result is CountdownHidden.
        return when {
            preventDrivingDisplayStates ->
                makeWaitingState(currentSpeed, timeToGreen, remainingDistance)

            !userIsDriving(currentSpeed) ->
                makeWaitingState(currentSpeed, timeToGreen, remainingDistance)

            else ->
                makeDrivingState(
                    currentSpeed,
                    speedLimit,
                    minimumSpeedToReachAtGreen,
                    speedAdviceCalculator.getSpeedAdvice(
                        remainingDistance,
                        timeToGreen,
                        speedLimit,
                        minimumSpeedToReachAtGreen,
                        currentSpeed
                    )
                )
        }
    }

    /**
     * The comparison is strict, so a speed equal to minSpeedUserDriving counts as waiting.
     */
    private fun userIsDriving(currentSpeed: Speed) =
        currentSpeed > minSpeedUserDriving

    private fun makeDrivingState(
        currentSpeed: Speed,
        speedLimit: Speed,
        minimumSpeedToReachAtGreen: Speed?,
        speedAdvice: Speed?,
    ) =
        when {
            // Advice can only appear when showSpeedAdviceBelowSpeedLimit is true. With that flag
            // false, a driving user gets only InGreenWave or Unreachable.
            speedAdvice != null && shouldDisplaySpeedAdvice(
                speedAdvice,
                speedLimit,
                currentSpeed
            ) -> {
                ActiveTrafficSignalState.DisplayState.SpeedAdvice(currentSpeed, speedAdvice)
            }

            isInGreenWave(currentSpeed, speedAdvice, minimumSpeedToReachAtGreen) -> {
                ActiveTrafficSignalState.DisplayState.InGreenWave(currentSpeed)
            }

            else -> {
                ActiveTrafficSignalState.DisplayState.Unreachable(currentSpeed)
            }
        }

    /**
     * With non-null advice, this is true when the flag is set and either the advice is below the
     * limit or the user is above the limit. An advice equal to the limit, with the user at or
     * below the limit, falls through to the green wave check.
     */
    private fun shouldDisplaySpeedAdvice(
        speedAdvice: Speed,
        speedLimit: Speed,
        currentSpeed: Speed,
    ) = showSpeedAdviceBelowSpeedLimit &&
            (shouldDisplaySpeedAdviceUnderSpeedLimit(speedAdvice, speedLimit)
                    || shouldDisplaySpeedLimitAsSpeedAdvice(speedAdvice, speedLimit, currentSpeed))


    private fun shouldDisplaySpeedAdviceUnderSpeedLimit(
        speedAdvice: Speed?,
        speedLimit: Speed
    ) =
        speedAdvice != null && speedAdvice < speedLimit

    private fun shouldDisplaySpeedLimitAsSpeedAdvice(
        speedAdvice: Speed?,
        speedLimit: Speed,
        currentSpeed: Speed
    ) = speedAdvice != null && currentSpeed > speedLimit

    /**
     * The user is in the green wave when the current speed does not exceed the advice and is above
     * the minimum speed to reach at green, where one is given. A null advice always yields false,
     * which leads to Unreachable.
     */
    private fun isInGreenWave(
        currentSpeed: Speed,
        speedAdvice: Speed?,
        minimumSpeedToReachAtGreen: Speed?
    ) = speedAdvice != null && currentSpeed <= speedAdvice
            && (minimumSpeedToReachAtGreen == null || currentSpeed > minimumSpeedToReachAtGreen)

    private fun makeWaitingState(
        currentSpeed: Speed,
        timeToGreen: Duration,
        remainingDistance: Length,
    ) = if (shouldShowCountDown(timeToGreen, currentSpeed, remainingDistance)) {
        makeCountDownState(timeToGreen)
    } else {
        ActiveTrafficSignalState.DisplayState.CountdownHidden(currentSpeed)
    }

    // Countdown only while the user is not driving and is close enough to the signal
    private fun shouldShowCountDown(timeToGreen: Duration, currentSpeed: Speed, remainingDistance: Length) =
        timeToGreen > minCountDownDuration && !userIsDriving(currentSpeed) && remainingDistance <= maxDistanceCountDownShown

    /**
     * The first value is the remaining share of one minute in whole seconds, clamped to 0..1: 45 s
     * gives 0.75 and 90 s gives 1.0. The second value is the exact time when it is below
     * countdownRoundingMinDuration, otherwise the time rounded up and capped at
     * maxCountDownDurationShown. The third value flags that the real time exceeds that cap.
     */
    private fun makeCountDownState(timeToGreen: Duration): ActiveTrafficSignalState.DisplayState.CountDown {
        return ActiveTrafficSignalState.DisplayState.CountDown(
            (timeToGreen.inWholeSeconds() / SECONDS_IN_MINUTE).coerceIn(0.0, 1.0),
            if (timeToGreen < countdownRoundingMinDuration) {
                timeToGreen
            } else {
                min(
                    maxCountDownDurationShown,
                    timeToGreen.roundUpToNearest(countdownRoundingFactor)
                )
            },
            timeToGreen > maxCountDownDurationShown
        )
    }

    /**
     * Compares the two durations in whole milliseconds and builds a new Duration from the smaller
     * value.
     */
    private fun min(duration1: Duration, duration2: Duration): Duration {
        return Duration.fromMilliseconds(min(duration1.inWholeMilliseconds(), duration2.inWholeMilliseconds()))
    }

    /**
     * Both durations are reduced to whole seconds before rounding, so sub-second parts are
     * dropped.
     */
    private fun Duration.roundUpToNearest(other: Duration): Duration {
        return Duration.fromSeconds(roundUpSecondsToNearest(inWholeSeconds(), other.inWholeSeconds()))
    }

    /**
     * Integer ceiling to a multiple of the factor: 23 s with a factor of 5 gives (23 + 4) / 5 = 5,
     * then 5 * 5 = 25 s. An exact multiple such as 20 s stays 20 s.
     */
    private fun roundUpSecondsToNearest(
        durationSeconds: Long,
        roundingFactor: Long,
    ) =
        ((durationSeconds + roundingFactor - 1) / roundingFactor) * roundingFactor

    companion object {
        /**
         * Declared as a Double so the division in makeCountDownState yields a fraction rather than
         * an integer quotient.
         */
        private const val SECONDS_IN_MINUTE = 1.0 * 60
    }

}
