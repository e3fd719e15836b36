/*
 * Draws a 48 dp clickable icon button, clipped to a shape that defaults to a circle, with the icon
 * centred and tinted. The overload taking a PellatiaIcon only unwraps its resId and passes every
 * argument to the drawable-resource overload, which does the layout. A private preview renders the
 * button for each colour scheme flavour.
 */
package net.ixdavel.design.molecules.buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import net.ixdavel.design.ColorSchemeFlavourPreviewParameterProvider
import net.ixdavel.design.LightDarkPreviews
import net.ixdavel.design.PellatiaTheme
import net.ixdavel.design.atoms.PellatiaIcon
import net.ixdavel.design.atoms.colorscheme.ColorSchemeFlavour

@Composable
fun PellatiaIconButton(
    icon: PellatiaIcon,
    modifier: Modifier = Modifier,
    shape: Shape = CircleShape,
    contentColor: Color = PellatiaTheme.colors.onSurfacePrimary,
    onClick: () -> Unit
) {
    // Delegating keeps one layout path, so changes to size, clipping or padding belong in the Int
    // overload only.
    PellatiaIconButton(
        icon = icon.resId,
        modifier = modifier,
        shape = shape,
        contentColor = contentColor,
        onClick = onClick
    )
}

@Composable
fun PellatiaIconButton(
    @DrawableRes icon: Int,
    modifier: Modifier = Modifier,
    shape: Shape = CircleShape,
    contentColor: Color = PellatiaTheme.colors.onSurfacePrimary,
    onClick: () -> Unit
) {
    // Order matters here: clip comes before clickable so the press ripple stays inside the shape,
    // and padding comes after, so the whole 48 dp stays tappable while the icon gets 48 − 2×4 = 40
    // dp.
    Box(
        modifier = modifier
            .size(48.dp)
            .clip(shape)
            .clickable { onClick() }
            .padding(4.dp),
        contentAlignment = Alignment.Center,
    ) {
        PellatiaIcon(
            iconRes = icon,
            tint = contentColor
        )
    }
}

@LightDarkPreviews
@Composable
private fun PellatiaIconButtonPreview(@PreviewParameter(ColorSchemeFlavourPreviewParameterProvider::class)  colorSchemeFlavour: ColorSchemeFlavour) {
    PellatiaTheme(colorSchemeFlavour, isSystemInDarkTheme()) {
        PellatiaIconButton(
            icon = PellatiaIcon.RoutePlanning
        ) {

        }
    }
}
