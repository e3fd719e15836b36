/*
 * Draws a circular progress ring with content in its centre, all stacked in one Box that fills the
 * modifier's bounds. A first Canvas paints the stroked arc and a translucent filled wedge, then
 * the centre content is composed over it. A second Canvas paints the same stroked arc again, with
 * a transparent fill, so the ring stays visible on top of the content.
 */
package net.ixdavel.pellatia.feature.trafficsignalassisstant.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * Compose drawArc puts 0 degrees at three o'clock and measures angles clockwise, so 270 starts the
 * arc at twelve o'clock.
 */
private const val CIRCLE_BOTTOM_ANGLE = 270f
private const val CIRCLE_FULL_ANGLE = 360f

@Composable
fun ArcProgressIndicator(
    progress: Float,
    color: Color,
    modifier: Modifier = Modifier,
    centerContent: @Composable BoxScope.() -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxSize(),
    ) {
        Canvas(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            drawCircularProgressIndicator(
                progress = progress,
                strokeColor = color,
                stroke = Stroke(width = 3.4.dp.toPx()),
            )
        }

        // Placed between the two canvases, so the content covers the wedge but not the top ring.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            centerContent()
        }
        Canvas(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            drawCircularProgressIndicator(
                progress = progress,
                strokeColor = color,
                fillColor = Color.Transparent,
                Stroke(
                    width = 3.4.dp.toPx(),
                ),
            )
        }
    }
}

/**
 * Strokes an arc and fills a pie wedge from the centre (useCenter) over one square box sized from
 * the canvas width, both sweeping counterclockwise by the same angle.
 */
private fun DrawScope.drawCircularProgressIndicator(
    progress: Float,
    strokeColor: Color,
    fillColor: Color = strokeColor.copy(alpha = 0.2f),
    stroke: Stroke,
) {
    // Progress 0.33 gives 118.8 degrees, while 1.5 would give 540 and is capped at 360.
    val sweepAngle = (CIRCLE_FULL_ANGLE * progress)
        .coerceAtMost(CIRCLE_FULL_ANGLE)

    val strokeWidth = stroke.width
    // The stroke is centred on the path, so an inset of half its width keeps it inside the canvas:
    // a 100px width with a 10px stroke gives a 90px box at (5,5).
    val nonCenteredInset = strokeWidth / 2
    val size = this
        .size
        .width - strokeWidth
    // A negative sweep grows the arc counterclockwise.
    drawArc(
        color = strokeColor,
        startAngle = CIRCLE_BOTTOM_ANGLE,
        sweepAngle = -sweepAngle,
        useCenter = false,
        topLeft = Offset(
            x = nonCenteredInset,
            y = nonCenteredInset,
        ),
        size = Size(
            width = size,
            height = size,
        ),
        style = stroke,
    )

    // fill circle with color
    drawArc(
        color = fillColor,
        startAngle = CIRCLE_BOTTOM_ANGLE,
        sweepAngle = -sweepAngle,
        useCenter = true,
        topLeft = Offset(
            x = nonCenteredInset,
            y = nonCenteredInset,
        ),
        size = Size(
            width = size,
            height = size,
        ),
        style = Fill,
    )
}
