/*
 * Supplies the light and dark color presets that PellatiaLoadingBox picks between by the dark-mode
 * flag.
 */
package net.ixdavel.design.molecules

import androidx.compose.ui.graphics.Color

object LoadingBoxDefaults {
    val Light =
        LoadingBoxColors(
            background = Color.LightGray.copy(alpha = 0.5f),
            shimmer = Color.White,
        )
    /**
     * Uses the same light gray as Light, but at 0.1 alpha instead of 0.5.
     */
    val Dark =
        LoadingBoxColors(
            background = Color.LightGray.copy(alpha = 0.1f),
            shimmer = defaultShimmerDark,
        )
}
