/*
 * Holds the two colors a loading box paints: base fill and shimmer overlay.
 */
package net.ixdavel.design.molecules

import androidx.compose.ui.graphics.Color

data class LoadingBoxColors(
    val background: Color,
    val shimmer: Color,
)
