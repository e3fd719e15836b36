/*
 * Draws a rounded loading placeholder by stacking a shimmer layer over a flat background fill,
 * both clipped to one shape and sized by the caller's modifier. When no colors are passed, the
 * dark or light preset is chosen from the ambient dark-mode flag.
 */
package net.ixdavel.design.molecules

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import net.ixdavel.design.LocalDarkModeEnabled
import net.ixdavel.design.atoms.Shapes
import net.ixdavel.design.molecules.modifiers.shimmerBrush

private const val DefaultDurationMs = 2000

/**
 * Also read by LoadingBoxDefaults.Dark as its shimmer color.
 */
internal val defaultShimmerDark = Color(0xFF2D2D2D)

@Composable
fun PellatiaLoadingBox(
    modifier: Modifier = Modifier,
    colors: LoadingBoxColors = LocalDarkModeEnabled.current.let { if (it) LoadingBoxDefaults.Dark else LoadingBoxDefaults.Light },
    shape: RoundedCornerShape = Shapes.loadingBox,
    durationMs: Int = DefaultDurationMs,
) {
    // Clipping the outer box rounds both child layers to the shape.
    Box(modifier = modifier.clip(shape)) {
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(colors.background),
        )
        // Declared after the background, so the shimmer draws on top of it.
        Box(
            modifier = Modifier.fillMaxSize().shimmerBrush(color = colors.shimmer, durationMs = durationMs),
        )
    }
}
