/*
 * Chooses the display state for a light that already passed the validity and display checks. It
 * first hides the assistant while the car is still close to where it was when a preceding light
 * was known. Otherwise it sends GREEN to GreenLightDisplayStateFactory and RED, with its time to
 * green, to RedLightDisplayStateFactory. Both get the same speeds, distance and prevent-driving
 * flag.
 */
package net.ixdavel.multiplatform.trafficsignals.activetrafficsignal

import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.trafficsignals.activetrafficsignal.ActiveTrafficSignalState.DisplayState
import net.ixdavel.multiplatform.trafficsignals.activetrafficsignal.ActiveTrafficSignalState.TrafficSignalState
import net.ixdavel.multiplatform.trafficsignals.activetrafficsignal.ActiveTrafficSignalState.TrafficSignalState.GREEN
import net.ixdavel.multiplatform.trafficsignals.activetrafficsignal.ActiveTrafficSignalState.TrafficSignalState.RED

internal class DisplayStateFactory(
    private val minDistanceToProceedingTrafficLight: Length,
    private val greenLightDisplayStateFactory: GreenLightDisplayStateFactory,
    private val redLightDisplayStateFactory: RedLightDisplayStateFactory
) {
    fun makeDisplayState(
        trafficSignalState: TrafficSignalState,
        currentSpeed: Speed,
        speedLimit: Speed,
        remainingDistance: Length,
        initialTrafficLightDistance: Length,
        minimumSpeedToReachAtGreen: Speed?,
        preventDrivingDisplayStates: Boolean,
        knownPrecedingTrafficLight: Boolean
    ): DisplayState {
        return if (isDirectlyPrecedingTrafficlight(
                knownPrecedingTrafficLight,
                initialTrafficLightDistance,
                remainingDistance
            )
        ) {
            // The hidden state still carries the current speed.
            DisplayState.HiddenAfterPrecedingTrafficLight(currentSpeed)
        } else {
            // The when covers only GREEN and RED, so it is exhaustive only while
            // TrafficSignalState has exactly these two cases.
            when (trafficSignalState) {
                is GREEN ->
                    greenLightDisplayStateFactory.makeGreenLightDisplayState(
                        currentSpeed,
                        remainingDistance,
                        minimumSpeedToReachAtGreen,
                        speedLimit,
                        preventDrivingDisplayStates
                    )
                is RED ->
                    redLightDisplayStateFactory.makeRedLightDisplayState(
                        trafficSignalState.timeToGreen,
                        currentSpeed,
                        remainingDistance,
                        minimumSpeedToReachAtGreen,
                        speedLimit,
                        preventDrivingDisplayStates
                    )
            }
        }
    }

    /**
     * True while the car has covered less than the minimum distance since the light became
     * upcoming. With 400 m initial and a 100 m minimum, 350 m remaining gives 400 − 450 < 0, so it
     * is hidden; 250 m remaining gives 400 − 350 = 50, so it is not.
     */
    private fun isDirectlyPrecedingTrafficlight(
        knownPrecedingTrafficLight: Boolean,
        initialTrafficLightDistance: Length,
        remainingDistance: Length
    ): Boolean {
        return knownPrecedingTrafficLight &&
            initialTrafficLightDistance - (remainingDistance + minDistanceToProceedingTrafficLight) < Length.ZERO
    }
}
