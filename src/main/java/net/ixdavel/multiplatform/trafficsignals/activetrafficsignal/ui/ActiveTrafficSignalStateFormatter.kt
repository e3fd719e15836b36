/*
 * Turns an ActiveTrafficSignalState into lines of debug text: the signal id, the signal phase with
 * its remaining time, the distance, the display range and the speeds. Missing speeds, times or
 * states print as "--". Distances and speeds are cut to whole numbers by toInt.
 */
package net.ixdavel.multiplatform.trafficsignals.activetrafficsignal.ui

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.trafficsignals.activetrafficsignal.ActiveTrafficSignalState

object ActiveTrafficSignalStateFormatter {

    fun formatToDebugText(state: ActiveTrafficSignalState): List<String> {
        return listOf(
            "Traffic Light Id: ${state.trafficLight.id}",
            "State: ${debugText(state.additionalInfo.state)}",
            "Distance: ${state.additionalInfo.remainingDistance.inMeters().toInt()} m",
            "Display min: ${state.trafficLight.minDisplayDistance.inMeters().toInt()} m, max: ${state.trafficLight.maxDisplayDistance.inMeters().toInt()} m",
            "Speeds (kmh)",
            "Min Speed: ${intString(state.additionalInfo.minimumSpeedToReach)} km/h",
            "Max Speed: ${intString(state.additionalInfo.maximumSpeedToReach)} km/h",
            "User Speed: ${intString(state.additionalInfo.currentSpeed)} km/h",
            "Speed Limit: ${intString(state.additionalInfo.speedLimit)} km/h",
        )
    }

    /**
     * Truncates km/h toward zero, so 49.9 prints as 49.
     */
    private fun intString(speed: Speed?) =
        speed?.inKmh()?.toInt()?.toString() ?: "--"

    /**
     * Only GREEN and RED carry a time. Any other state, or null, prints "--".
     */
    private fun debugText(trafficSignalState: ActiveTrafficSignalState.TrafficSignalState?): String {
        return when (trafficSignalState) {
            is ActiveTrafficSignalState.TrafficSignalState.GREEN -> {
                "Green (${intString(trafficSignalState.timeToRed)} s)"
            }

            is ActiveTrafficSignalState.TrafficSignalState.RED -> {
                "Red (${intString(trafficSignalState.timeToGreen)} s)"
            }

            else -> {
                "--"
            }
        }
    }

    /**
     * This overload of intString prints the whole-second count from inWholeSeconds, or "--" when
     * the duration is null.
     */
    private fun intString(duration: Duration?): String {
        return duration?.inWholeSeconds()?.toString() ?: "--"
    }
}
