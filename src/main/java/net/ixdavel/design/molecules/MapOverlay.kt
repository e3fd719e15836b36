package net.ixdavel.design.molecules

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import kotlin.ReplaceWith

import net.ixdavel.design.ColorSchemeFlavourPreviewParameterProvider
import net.ixdavel.design.LightDarkPreviews
import net.ixdavel.design.LocalDarkModeEnabled
import net.ixdavel.design.PellatiaTheme
import net.ixdavel.design.atoms.PellatiaSize
import net.ixdavel.design.atoms.Shapes
import net.ixdavel.design.atoms.colorscheme.ColorSchemeFlavour

/**
 * A MapOverlay can be placed on top of a map. For this to work it is recommended to pass the [Shape] to the Map.
 *
 * Main content has to be provided via the content composable, which is a column scope, thus you can use
 * modifiers like [weight].
 * @param shape Shape of the card, defaults to [Shapes.surfaceCard]
 * @param content main content column, it is recommended to use padding modifiers to spatially separate content
 */
@Composable
fun PellatiaMapOverlay(
    modifier: Modifier = Modifier,
    shape: Shape = Shapes.surfaceCard,
    content: @Composable ColumnScope.() -> Unit
) = MapOverlay(modifier, shape, content)

/**
 * Existing callers still compile, and PellatiaMapOverlay forwards its arguments here unchanged.
 */
@Deprecated("Will be removed in the future", replaceWith = ReplaceWith(
    "PellatiaMapOverlay(modifier, shape, content)",
    "net.ixdavel.design.molecules.PellatiaMapOverlay"
)
)
@Composable
fun MapOverlay(
    modifier: Modifier = Modifier,
    shape: Shape = Shapes.surfaceCard,
    content: @Composable ColumnScope.() -> Unit
) {
    // Dark mode drops the shadow and draws an outline instead, while light mode keeps the shadow
    // with no border. Both read LocalDarkModeEnabled, so they always switch together.
    Card(
        containerColor = PellatiaTheme.colors.surfaceCard,
        contentColor = PellatiaTheme.colors.onSurfacePrimary,
        modifier = Modifier
            .then(modifier),
        border = if (LocalDarkModeEnabled.current) BorderStroke(
            PellatiaSize.SurfaceCard.outlineWidth,
            PellatiaTheme.colors.cardOutline
        ) else null,
        content = content,
        shape = shape,
        elevation = if (LocalDarkModeEnabled.current) 0.dp else PellatiaSize.SurfaceCard.elevation,
    )
}

@Composable
private fun Card(
    containerColor: Color,
    contentColor: Color,
    elevation: Dp,
    modifier: Modifier = Modifier,
    shape: Shape = CardDefaults.shape,
    border: BorderStroke? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // Tonal elevation stays zero so containerColor is drawn unchanged. Only the shadow reflects
    // the elevation argument.
    Surface(
        modifier = modifier,
        shape = shape,
        color = containerColor,
        contentColor = contentColor,
        tonalElevation = 0.dp,
        shadowElevation = elevation,
        border = border
    ) {
        // Content sits top-start in a Column, which supplies the ColumnScope that lets callers use
        // modifiers like weight.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            content()
        }
    }
}

/**
 * Rendered once per flavour from the provider. The theme follows the preview's system dark
 * setting.
 */
@LightDarkPreviews
@Composable
fun MapOverlayPreview(
    @PreviewParameter(ColorSchemeFlavourPreviewParameterProvider::class) colorSchemeFlavour: ColorSchemeFlavour
) {
    PellatiaTheme(colorSchemeFlavour = colorSchemeFlavour, darkMode = isSystemInDarkTheme()) {
    }
}
