/*
 * Lists the states the navigation screen can be in. Following may carry one extra info panel, and
 * Overview carries a list of points, such as the section OverviewHandler passes to its listeners.
 */
package net.ixdavel.pellatia.screen.navigation

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.MeasurementSystem
import net.ixdavel.multiplatform.core.units.Speed

sealed class UiState {
    data object Calculating : UiState()

    data class Following(
        val info: Info? = null
    ) : UiState() {
        sealed interface Info {
            /**
             * Both speeds are nullable, so either may be unknown, while the measurement system is
             * always given.
             */
            data class SpeedLimit(
                val speed: Speed?,
                val speedLimit: Speed?,
                val measurementSystem: MeasurementSystem
            ) : Info

            data object TrafficSignalAssistantInfo : Info
        }
    }

    data object DestinationReached : UiState()

    data class Overview(
        val section: List<LatLng>
    ) : UiState()

    data object Interacting : UiState()
}
