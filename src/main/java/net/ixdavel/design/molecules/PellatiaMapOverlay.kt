/*
 * Draws a themed card surface above a map and stacks caller-supplied content top-down and
 * start-aligned inside it. In light mode the card stands out with a shadow. In dark mode the
 * shadow drops to zero and a thin outline border separates it instead. A private preview renders
 * an empty overlay for each colour-scheme flavour.
 */
package net.ixdavel.design.molecules

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import net.ixdavel.design.ColorSchemeFlavourPreviewParameterProvider
import net.ixdavel.design.LightDarkPreviews
import net.ixdavel.design.PellatiaTheme
import net.ixdavel.design.localDarkModeEnabled
import net.ixdavel.design.atoms.PellatiaShapes
import net.ixdavel.design.atoms.PellatiaSize
import net.ixdavel.design.atoms.colorscheme.ColorSchemeFlavour

/**
 * Map overlay is a surface on top of a map.
 * Content set in the content slot is arranged vertically.
 */
@Composable
fun PellatiaMapOverlay(
    modifier: Modifier = Modifier,
    shape: Shape = PellatiaShapes.surfaceCard,
    content: @Composable ColumnScope.() -> Unit,
) {
    val color = PellatiaTheme.colors.surfaceCard
    val contentColor = PellatiaTheme.colors.onSurfacePrimary
    // Elevation and border read the same dark-mode local, so only one of shadow or outline is
    // active; for example, dark mode yields a 0.dp shadow plus a cardOutline stroke.
    val shadowElevation = if (localDarkModeEnabled.current) 0.dp else PellatiaSize.SurfaceCard.elevation
    val border = if (localDarkModeEnabled.current) BorderStroke(
        PellatiaSize.SurfaceCard.outlineWidth,
        PellatiaTheme.colors.cardOutline
    ) else null

    // Tonal elevation is pinned to zero, so depth comes only from the shadow or border chosen
    // above.
    Surface(
        modifier = modifier,
        shape = shape,
        color = color,
        contentColor = contentColor,
        tonalElevation = 0.dp,
        shadowElevation = shadowElevation,
        border = border
    ) {
        // The Column adds no padding or spacing, so callers supply their own spacing.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            content()
        }
    }
}

@LightDarkPreviews
@Composable
private fun MapOverlayPreview(
    @PreviewParameter(ColorSchemeFlavourPreviewParameterProvider::class)
    flavour: ColorSchemeFlavour
) {
    // The overlay reads its colours from PellatiaTheme, so the preview wraps it in each flavour's
    // theme.
    PellatiaTheme(flavour) {
        // Empty content shows only the bare surface with its shape, shadow or border.
        PellatiaMapOverlay {
        }
    }
}
