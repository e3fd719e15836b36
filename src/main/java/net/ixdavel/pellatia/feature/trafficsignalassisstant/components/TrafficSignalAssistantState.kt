/*
 * Models what the traffic signal assistant displays as one of four immutable cases. Green wave,
 * unreachable and speed advice carry the current speed with the unit system to show it in. The
 * countdown carries ready-made text and a progress value.
 */
package net.ixdavel.pellatia.feature.trafficsignalassisstant.components

import net.ixdavel.multiplatform.core.units.MeasurementSystem
import net.ixdavel.multiplatform.core.units.Speed

sealed class TrafficSignalAssistantState {
    data class InGreenWave(
        val speed: Speed,
        val measurementSystem: MeasurementSystem,
    ) : TrafficSignalAssistantState()

    data class Unreachable(
        val speed: Speed,
        val measurementSystem: MeasurementSystem,
    ) : TrafficSignalAssistantState()

    data class SpeedAdvice(
        val speed: Speed,
        val measurementSystem: MeasurementSystem,
        val speedRecommendation: String,
    ) : TrafficSignalAssistantState()

    /**
     * Unlike the other cases, this case holds no speed or unit, only display text and progress.
     */
    data class CountDown(
        val countDown: String,
        val progress: Float,
    ) : TrafficSignalAssistantState()
}
