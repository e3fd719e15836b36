/*
 * Composable buttons drawn as map overlays, in two forms: one with an icon and optional label, one
 * with a caller-supplied column slot. The icon form builds a row and passes it to the slot form,
 * which fixes the height, clips to the card shape, makes the area clickable and hands everything
 * to MapOverlay. The Pellatia-prefixed functions only forward to the deprecated ones, so both
 * names render the same. A preview renders the bare slot form under the theme.
 */
package net.ixdavel.design.molecules.buttons

import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import net.ixdavel.design.atoms.PellatiaTypography
import net.ixdavel.design.atoms.Shapes
import net.ixdavel.design.atoms.colorscheme.ColorSchemeFlavour
import net.ixdavel.design.molecules.MapOverlay

@Deprecated(
    "Will be removed in the future",
    ReplaceWith(
        "PellatiaMapOverlayButton(icon, modifier, text, onClick)",
        "net.ixdavel.design.molecules.buttons.PellatiaMapOverlayButton"
    )
)
@Composable
fun MapOverlayButton(
    icon: PellatiaIcon,
    modifier: Modifier = Modifier,
    text: String? = null,
    onClick: () -> Unit = {}
) {
    // Calls the slot overload, so the row becomes ColumnScope content; fillMaxHeight stretches it
    // to the fixed button height, which lets CenterVertically centre icon and label.
    MapOverlayButton(modifier, onClick) {
        Row(
            Modifier
                .padding(horizontal = PellatiaSize.Padding.default)
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(contentAlignment = Alignment.TopStart) {
                PellatiaIcon(icon)
            }
            // With null text neither spacer nor label is emitted, so an icon-only button has no
            // trailing gap.
            if (text != null) {
                Spacer(Modifier.width(PellatiaSize.Padding.small))
                PellatiaBodyText(
                    text = text,
                    style = BodyTextDefaults.normal(PellatiaTypography.button)
                )
            }
        }
    }
}

/**
 * Forwarding target named in the deprecation's ReplaceWith, so migrated callers get identical
 * output.
 */
@Composable
fun PellatiaMapOverlayButton(
    icon: PellatiaIcon,
    modifier: Modifier = Modifier,
    text: String? = null,
    onClick: () -> Unit = {}
) = MapOverlayButton(icon, modifier, text, onClick)


@Deprecated(
    "Will be removed in the future",
    ReplaceWith(
        "PellatiaMapOverlayButton(modifier, onClick, content)",
        "net.ixdavel.design.molecules.buttons.PellatiaMapOverlayButton"
    )
)
@Composable
fun MapOverlayButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit
) {
    // The caller's modifier comes first; clip precedes clickable so the click indication stays
    // inside the card shape.
    MapOverlay(
        modifier
            .height(PellatiaSize.Button.height)
            .clip(Shapes.surfaceCard)
            .clickable(onClick = onClick),
        content = content
    )
}

/**
 * Forwards unchanged to the deprecated slot overload.
 */
@Composable
fun PellatiaMapOverlayButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit
) = MapOverlayButton(modifier, onClick, content)


@LightDarkPreviews
@Composable
fun MapOverlayButtonPreview(
    @PreviewParameter(ColorSchemeFlavourPreviewParameterProvider::class) colorSchemeFlavour: ColorSchemeFlavour
) {
    PellatiaTheme(colorSchemeFlavour, isSystemInDarkTheme()) {
        Column {
            // An empty content lambda shows only the clipped overlay at button height.
            MapOverlayButton {}
        }
    }
}
