/*
 * Draws a tappable action tile: an icon on a filled circle above a bold title and a smaller bold
 * subtitle, stacked and centred in a column clipped to the button shape. PellatiaActionButton
 * forwards every argument unchanged to ActionButton, which holds the whole layout. The preview
 * wraps ActionButton in PellatiaTheme for each colour scheme flavour from the parameter provider.
 */
package net.ixdavel.design.molecules.buttons

import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.PreviewParameter
import net.ixdavel.design.ColorSchemeFlavourPreviewParameterProvider
import net.ixdavel.design.LightDarkPreviews
import net.ixdavel.design.PellatiaTheme
import net.ixdavel.design.atoms.text.BodyTextDefaults
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.design.atoms.PellatiaIcon
import net.ixdavel.design.atoms.PellatiaSize
import net.ixdavel.design.atoms.Shapes
import net.ixdavel.design.atoms.colorscheme.ColorSchemeFlavour

@Composable
fun PellatiaActionButton(
    icon: PellatiaIcon,
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) = ActionButton(icon, title, subtitle, modifier, onClick)

/**
 * ReplaceWith keeps the same argument order, so the suggested replacement only changes the
 * function name.
 */
@Deprecated(
    message = "Will be removed in the future",
    replaceWith = ReplaceWith(
        "PellatiaActionButton(icon, title, subtitle, modifier, onClick)",
        imports = arrayOf("net.ixdavel.design.molecules.buttons.PellatiaActionButton"),
    ),
)
@Composable
fun ActionButton(
    icon: PellatiaIcon,
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Clipping comes before clickable, so the click indication is drawn inside Shapes.button and
    // not as a plain rectangle.
    Column(
        modifier = modifier
            .clip(Shapes.button)
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Padding sits outside the fixed height and width, so the circle keeps PellatiaSize.Button
        // dimensions and the gap only adds to the column.
        Surface(
            modifier = Modifier
                .padding(top = PellatiaSize.Padding.default)
                .height(PellatiaSize.Button.height)
                .width(PellatiaSize.Button.iconButtonWidth),
            shape = CircleShape,
            color = PellatiaTheme.colors.surfaceSecondary,
        ) {
            // The Box fills the fixed-size circle, so the icon sits at its exact centre whatever
            // the icon size.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                PellatiaIcon(icon, Modifier.size(PellatiaSize.Icon.large), PellatiaTheme.colors.primary)
            }
        }
        // Both paddings add up: a small gap under the circle and default insets on either side,
        // which also set how far the title stays from the tile's edges.
        PellatiaBodyText(
            title,
            Modifier
                .padding(top = PellatiaSize.Padding.small)
                .padding(horizontal = PellatiaSize.Padding.default),
            BodyTextDefaults.normal(bold = true),
        )
        // The bottom padding mirrors the circle's top padding, giving the tile equal default space
        // above and below its content.
        PellatiaBodyText(
            subtitle,
            Modifier
                .padding(bottom = PellatiaSize.Padding.default)
                .padding(horizontal = PellatiaSize.Padding.default),
            BodyTextDefaults.small(bold = true),
        )
    }
}

@LightDarkPreviews
@Composable
fun ActionButtonPreview(
    @PreviewParameter(ColorSchemeFlavourPreviewParameterProvider::class) colorSchemeFlavour: ColorSchemeFlavour,
) {
    // The dark flag comes from the system setting, so each variant from LightDarkPreviews renders
    // in its matching mode.
    PellatiaTheme(colorSchemeFlavour, isSystemInDarkTheme()) {
        ActionButton(
            PellatiaIcon.Download,
            "12 kb",
            "Download",
        )
    }
}
