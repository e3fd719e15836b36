package net.ixdavel.pellatia.feature.preview.ui.screen.details

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StampedPathEffectStyle
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import net.ixdavel.pellatia.core.design.theme.AppTheme
import net.ixdavel.pellatia.feature.preview.ui.screen.details.JourneyDetailsScreenState.JourneyStep
import net.ixdavel.pellatia.feature.preview.ui.screen.details.JourneyDetailsScreenState.JourneyStep.DriveStep
import net.ixdavel.pellatia.feature.preview.ui.screen.details.JourneyDetailsScreenState.JourneyStep.PublicTransportStep
import net.ixdavel.pellatia.feature.preview.ui.screen.details.JourneyDetailsScreenState.JourneyStep.WalkStep

// Draws a vertical line through the horizontal centre, top to bottom or bottom to top when reversed.
@Composable
private fun SegmentLine(
        color: Color,
        modifier: Modifier = Modifier,
        pathEffect: PathEffect? = null,
        drawReversed: Boolean = false
) {
    Canvas(modifier = modifier.width(24.dp).fillMaxHeight()) {
        // Direction only changes the drawing when a path effect is set, because the dot pattern is
        // laid out from the line start, so reversing anchors the dots at the bottom.
        val lineStart = if (drawReversed) size.height else 0f
        val lineEnd = if (drawReversed) 0f else size.height
        drawLine(
                color = color,
                start = Offset(center.x, lineStart),
                end = Offset(center.x, lineEnd),
                strokeWidth = 4.dp.toPx(),
                cap = StrokeCap.Round,
                pathEffect = pathEffect
        )
    }
}

/**
 * Any other step kind gets an invisible line.
 */
@Composable
private fun getLineColor(step: JourneyStep): Color =
        when (step) {
            is DriveStep -> AppTheme.colors.primary
            is WalkStep -> AppTheme.colors.onSurfaceSecondary
            is PublicTransportStep -> AppTheme.colorExtensions.publicTransport
            else -> Color.Transparent
        }

@Composable
private fun getLineDottedPathEffect(): PathEffect {
    val dotDiameter = with(LocalDensity.current) { 2.dp.toPx() }
    val stepSize = with(LocalDensity.current) { 8.dp.toPx() }
    // Rect(center, radius) gives a circle centred on the stamp origin with radius dotDiameter, so
    // each dot spans 2 * dotDiameter, i.e. 4dp.
    val dotShape = Path().apply { addOval(Rect(Offset.Zero, dotDiameter)) }

    // Dots repeat every 8dp, and the 4dp phase shifts the pattern by half a step relative to the
    // line start.
    return PathEffect.stampedPathEffect(
            shape = dotShape,
            advance = stepSize,
            phase = stepSize / 2,
            style = StampedPathEffectStyle.Translate
    )
}
