/*
 * Computes a speed to advise a driver so the car reaches a traffic light once it turns green, or
 * returns null when no advice should be shown. The entry method clamps the time to green, gets the
 * highest speed that still leaves room for the reaction time and braking, and rounds it down to a
 * multiple of the rounding factor. It then caps the result at the speed limit and checks it
 * against the minimum speed to reach green and the display thresholds set in the constructor.
 */
package net.ixdavel.multiplatform.trafficsignals.glosa

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

class SpeedAdviceCalculator(
    private val minSpeedAdviceShown: Speed,
    private val minSpeedFactorAdviceShown: Double,
    private val speedAdviceRoundingFactor: Speed
) {

    companion object {
        // Deceleration in m/s^2 assumed for braking in front of the traffic light.
        private const val BRAKE_DECELERATION_M_S_2 = 8.829

        // Reaction time of the driver in seconds.
        private const val REACTION_TIME_SECONDS = 1.0
    }

    fun getSpeedAdvice(
        remainingDistance: Length,
        timeToGreen: Duration,
        speedLimit: Speed,
        minSpeedToReachGreen: Speed?,
        currentSpeed: Speed
    ): Speed? {
        return try {
            // A negative time to green is treated as zero, so the light counts as already green
            // and the advice depends only on distance and braking.
            val rawSpeedAdvice =
                roundDownToNearest(
                    maxSpeedToGreenWithStopWay(
                        timeToGreen = Duration.fromMilliseconds(max(timeToGreen.inWholeMilliseconds(), 0)),
                        distanceToTrafficLight = remainingDistance
                    ),
                    speedAdviceRoundingFactor
                )
            // The cap is applied after rounding, so a speed limit that is not a multiple of the
            // rounding factor can be returned as it is.
            val speedAdvice = Speed.fromMs(min(rawSpeedAdvice.inMs(), speedLimit.inMs()))
            if (speedAdviceIsValid(minSpeedToReachGreen, speedAdvice)
                && speedAdviceIsDrivable(speedAdvice, currentSpeed)
            ) {
                speedAdvice
            } else {
                null
            }
        } catch (e: Exception) {
            GMLog.e(throwable = e)
            null
        }
    }

    /**
     * The maximum speed to reach green based on the remaining time:
     * v = a * { sqrt[ (t + T)^2 + 2 * s/a ] - (t + T) }
     * s [m] = distance to the traffic light
     * a [m/s^2] = absolute value of a negative acceleration (deceleration)
     * v [m/s] = speed
     * t [seconds] = (remaining) time
     * T [seconds] = reaction time
     */
    private fun maxSpeedToGreenWithStopWay(
        timeToGreen: Duration,
        distanceToTrafficLight: Length
    ): Speed {
        return Speed.fromMs(
            maxSpeedToGreenWithStopWayMs(
                timeToGreenSeconds = timeToGreen.inWholeSeconds().toDouble(),
                distanceToTrafficLightMeters = distanceToTrafficLight.inMeters()
            )
        )
    }

    private fun maxSpeedToGreenWithStopWayMs(
        timeToGreenSeconds: Double,
        distanceToTrafficLightMeters: Double
    ): Double {
        // This solves v^2/(2a) + v(t+T) = s for v, i.e. distance driven during time plus reaction
        // time plus braking distance equals s. Example: s = 100 m, t = 10 s gives 8.829 *
        // (sqrt(121 + 22.65) - 11) ≈ 8.70 m/s; zero distance gives 0.
        return -1 * BRAKE_DECELERATION_M_S_2 * ((-1 * sqrt((2 * distanceToTrafficLightMeters / BRAKE_DECELERATION_M_S_2) + (-1 * timeToGreenSeconds - REACTION_TIME_SECONDS).pow(2))) + timeToGreenSeconds + REACTION_TIME_SECONDS)
    }

    private fun roundDownToNearest(speed: Speed, speedAdviceRoundingFactor: Speed): Speed {
        // toInt truncates toward zero, so 8.70 m/s with a factor of 1 m/s becomes 8 m/s.
        val quotient = (speed.inMs() / speedAdviceRoundingFactor.inMs()).toInt()
        return Speed.fromMs(quotient * speedAdviceRoundingFactor.inMs())
    }

    private fun speedAdviceIsValid(minSpeedToReachGreen: Speed?, speedAdvice: Speed): Boolean {
        // The comparison is strict, so advice equal to the minimum speed to reach green is
        // rejected.
        return (minSpeedToReachGreen == null) || (speedAdvice > minSpeedToReachGreen)
    }

    private fun speedAdviceIsDrivable(speedAdvice: Speed, currentSpeed: Speed): Boolean {
        // Both thresholds are strict; with a factor of 0.5 and a current speed of 20 m/s, advice
        // must exceed 10 m/s.
        return speedAdvice > minSpeedAdviceShown && speedAdvice > Speed.fromMs(currentSpeed.inMs() * minSpeedFactorAdviceShown)
    }


}
