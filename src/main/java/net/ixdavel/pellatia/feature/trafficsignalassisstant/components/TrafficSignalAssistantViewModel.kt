/*
 * Turns active traffic signal updates into UI state for the assistant. The component calls
 * onActiveTrafficSignalUpdated, which maps the display state to a TrafficSignalAssistantState or
 * to null and publishes it through a read-only StateFlow. The listener is registered when the view
 * model is built and removed in onCleared, so no updates arrive once the view model is cleared.
 * Speeds are passed on as values, while the advice and the countdown become display strings here.
 */
package net.ixdavel.pellatia.feature.trafficsignalassisstant.components

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import net.ixdavel.multiplatform.core.units.MeasurementSystem
import net.ixdavel.multiplatform.core.units.MeasurementSystemProvider
import net.ixdavel.multiplatform.trafficsignals.ActiveTrafficSignalListener
import net.ixdavel.multiplatform.trafficsignals.TrafficSignalAssistantComponent
import net.ixdavel.multiplatform.trafficsignals.activetrafficsignal.ActiveTrafficSignalState

class TrafficSignalAssistantViewModel
    @Inject
    constructor(
        private val trafficSignalAssistantComponent: TrafficSignalAssistantComponent,
        private val measurementSystemProvider: MeasurementSystemProvider,
    ) : ViewModel(),
        ActiveTrafficSignalListener {
        // Null means the assistant shows nothing; it stays null until the first update arrives.
        private val _state = MutableStateFlow<TrafficSignalAssistantState?>(null)
        val state: StateFlow<TrafficSignalAssistantState?> = _state.asStateFlow()

        init {
            // Registering in init means updates can arrive as soon as the view model exists, with
            // no separate start call.
            trafficSignalAssistantComponent.addTrafficSignalPredictionsListener(this)
        }

        override fun onCleared() {
            // Unregistering before super.onCleared stops the component from calling back into a
            // cleared view model.
            trafficSignalAssistantComponent.removeActiveTrafficSignalListener(this)
            super.onCleared()
        }

        // This is read on every access, so a change of unit system takes effect with the next
        // signal update rather than at construction.
        private val measurementSystem: MeasurementSystem
            get() = measurementSystemProvider.measurementSystem

        override fun onActiveTrafficSignalUpdated(activeTrafficSignalState: ActiveTrafficSignalState?) {
            updateState(activeTrafficSignalState)
        }

        private fun updateState(activeTrafficSignalState: ActiveTrafficSignalState?) {
            val state =
                when (val displayState = activeTrafficSignalState?.displayState) {
                    // A missing signal state and every hidden display state all map to null, which
                    // hides the assistant.
                    null,
                    is ActiveTrafficSignalState.DisplayState.HiddenAfterPrecedingTrafficLight,
                    is ActiveTrafficSignalState.DisplayState.CountdownHidden,
                    is ActiveTrafficSignalState.DisplayState.GreenLightHidden,
                    -> null

                    is ActiveTrafficSignalState.DisplayState.SpeedAdvice -> {
                        // The recommendation is rounded to a whole number in the unit of
                        // measurementSystem, e.g. 47.6 km/h gives "48", and 50 km/h in mph "31".
                        TrafficSignalAssistantState.SpeedAdvice(
                            speed = displayState.currentSpeed,
                            measurementSystem = measurementSystem,
                            speedRecommendation = when (measurementSystem) {
                                // The when is an expression, so the compiler requires it to cover
                                // every MeasurementSystem value that it handles.
                                MeasurementSystem.METRIC -> displayState.speedAdvice.inKmh()
                                MeasurementSystem.IMPERIAL -> displayState.speedAdvice.inMph()
                            }.roundToInt().toString(),
                        )
                    }

                    is ActiveTrafficSignalState.DisplayState.Unreachable -> {
                        TrafficSignalAssistantState.Unreachable(
                            speed = displayState.currentSpeed,
                            measurementSystem = measurementSystem,
                        )
                    }

                    is ActiveTrafficSignalState.DisplayState.CountDown -> {
                        // Text is whole seconds, then "+" when isAtMaximum, e.g. 12 s
                        // gives "12+", otherwise "12".
                        TrafficSignalAssistantState.CountDown(
                            countDown = "${displayState.timeToGreen.inWholeSeconds()}${if (displayState.isAtMaximum) "+" else ""}",
                            progress = displayState.progress.toFloat(),
                        )
                    }

                    is ActiveTrafficSignalState.DisplayState.InGreenWave -> {
                        TrafficSignalAssistantState.InGreenWave(
                            speed = displayState.currentSpeed,
                            measurementSystem = measurementSystem,
                        )
                    }
                }

            // The lambda ignores the previous value and always replaces it; StateFlow does not
            // re-emit when the new state equals the old one, so repeated identical updates cause
            // no redraw.
            _state.update { state }
        }
    }
