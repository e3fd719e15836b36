package net.ixdavel.design.molecules

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import net.ixdavel.design.atoms.PellatiaShapes
import net.ixdavel.design.localDarkModeEnabled
import net.ixdavel.design.molecules.modifiers.shimmerBrush

/**
 * One shimmer pass lasts two seconds unless a caller passes its own durationMs.
 */
private const val DefaultDurationMs = 2000

internal val defaultShimmerDark = Color(0xFF2D2D2DL)

/**
 * Creates a box with nice shimmer effect, designed for loading scenarios where the eventual size
 * of the loaded element is known.
 * A rounded rectangle by default (can be changed through [shape]). For a circle just define the
 * size of the box to be a square and define the shape to be a circle.
 */
@Composable
fun PellatiaLoadingBox(
    modifier: Modifier = Modifier,
    colors: LoadingBoxColors =
        if (localDarkModeEnabled.current) LoadingBoxDefaults.dark else LoadingBoxDefaults.light,
    shape: RoundedCornerShape = PellatiaShapes.loadingBox,
    durationMs: Int = DefaultDurationMs,
) {
    // Clipping the outer box cuts both layers below to the same shape, so no square corners show.
    // Both layers only fill the space they are given, so the caller's modifier has to set the
    // size.
    Box(modifier = modifier.clip(shape)) {
        // Added for contrast when placed on background with similar color. The shimmer overlay
        // color should be similar to this color.
        Box(
            modifier =
                Modifier.fillMaxSize().background(color = colors.background),
        )
        // No offset is needed here, since it will simply run over the background rectangle
        // anyways.
        Box(
            modifier =
                Modifier.fillMaxSize()
                    .shimmerBrush(
                        gradient = colors.shimmer,
                        durationMs = durationMs,
                    ),
        )
    }
}
