/*
 * Supplies sample TrafficSignalAssistantState values to Compose previews, which render once for
 * each value in sequence order.
 */
package net.ixdavel.pellatia.feature.trafficsignalassisstant.components

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import net.ixdavel.multiplatform.core.units.MeasurementSystem
import net.ixdavel.multiplatform.core.units.Speed

class TrafficSignalAssistantPreviewStateProvider : PreviewParameterProvider<TrafficSignalAssistantState> {
    /**
     * Covers speed advice (including an oversized 1200 km/h value and label), green wave,
     * unreachable at zero speed, and two count downs: a partial ring at 0.33 and a full ring at
     * progress 1 labelled "60+".
     */
    override val values: Sequence<TrafficSignalAssistantState> = sequenceOf(
        TrafficSignalAssistantState.SpeedAdvice(
            speed = Speed.fromKmh(1200.0),
            measurementSystem = MeasurementSystem.METRIC,
            speedRecommendation = "1200",
        ),
        TrafficSignalAssistantState.InGreenWave(
            speed = Speed.fromKmh(50.0),
            measurementSystem = MeasurementSystem.METRIC,
        ),
        TrafficSignalAssistantState.Unreachable(
            speed = Speed.ZERO,
            measurementSystem = MeasurementSystem.METRIC,
        ),
        TrafficSignalAssistantState.CountDown(
            countDown = "33",
            progress = 0.33f,
        ),
        TrafficSignalAssistantState.CountDown(
            countDown = "60+",
            progress = 1f,
        ),
    )
}
