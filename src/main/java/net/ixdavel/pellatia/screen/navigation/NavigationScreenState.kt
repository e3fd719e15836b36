/*
 * Lists the states the navigation screen can be in; only Following carries data, an optional Info
 * that is either the traffic-signal assistant marker or a speed reading paired with a speed limit
 * and a measurement system.
 */
package net.ixdavel.pellatia.screen.navigation

import net.ixdavel.multiplatform.core.units.MeasurementSystem
import net.ixdavel.multiplatform.core.units.Speed

sealed class NavigationScreenState {

    data object Calculating : NavigationScreenState()

    data object Overview : NavigationScreenState()

    data object Interacting : NavigationScreenState()

    data object DestinationReached : NavigationScreenState()

    data class Following(val info: Info? = null) : NavigationScreenState() {
        sealed interface Info {
            data object TrafficSignalAssistantInfo : Info

            data class SpeedLimit(
                val speed: Speed?,
                val speedLimit: Speed?,
                val measurementSystem: MeasurementSystem,
            ) : Info
        }
    }
}
