package net.ixdavel.design.molecules.modifiers

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * A modifier to add a shimmering effect to a composable making it look like loading.
 *
 * @param color the basic (non-highlighted) color of the shimmer effect.
 * @param durationMs the duration of the shimmer animation in [ms].
 * @param widthOfShadowBrush the width of the shimmer effect.
 * @param angleOfAxisY the angle of the shimmer effect.
 */
fun Modifier.shimmerBrush(
    color: Color,
    durationMs: Int,
    widthOfShadowBrush: Int = 500,
    angleOfAxisY: Float = 90f
): Modifier =
    composed {
        // Alpha rises from 0 to 0.9 and back to 0, so the highlight band fades out at both edges
        // and blends into the background.
        val shimmerColors = listOf(
            color.copy(alpha = 0f),
            color.copy(alpha = 0.3f),
            color.copy(alpha = 0.5f),
            color.copy(alpha = 0.9f),
            color.copy(alpha = 0.5f),
            color.copy(alpha = 0.3f),
            color.copy(alpha = 0f),
        )

        val transition = rememberInfiniteTransition(label = "")

        // Runs linearly from 0 to widthOfShadowBrush + durationMs over durationMs ms, then
        // restarts. With width 500 and duration 1000 it ends at 1500 px, moving 1.5 px per ms.
        val animationProgress = transition.animateFloat(
            initialValue = 0f,
            targetValue = (widthOfShadowBrush + durationMs).toFloat(),
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = durationMs,
                    delayMillis = 0,
                    easing = LinearEasing,
                ),
                repeatMode = RepeatMode.Restart
            ), label = "Shimmer loading animation",
        )

        // The band trails widthOfShadowBrush px behind the progress point, so at 0 it sits at -500
        // to 0 px. angleOfAxisY is the end's y offset, which tilts the gradient.
        background(
            brush = Brush.linearGradient(
                colors = shimmerColors,
                start = Offset(x = animationProgress.value - widthOfShadowBrush, y = 0f),
                end = Offset(
                    x = animationProgress.value, y = angleOfAxisY
                )
            )
        )
    }
