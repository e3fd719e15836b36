/*
 * Provides a design-system text button: a Material 3 Button with a transparent container, no
 * elevation, a fixed height and design padding. The text-and-icon variant builds its row content
 * (an optional tinted icon, a spacer, then body text) and passes it to the content-lambda variant,
 * which applies all of the Button styling. Each PellatiaTextButton only forwards to its deprecated
 * TextButton counterpart, so the deprecated functions hold the real implementation and must stay
 * until that code is moved.
 */
package net.ixdavel.design.molecules.buttons

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter
import net.ixdavel.design.ColorSchemeFlavourPreviewParameterProvider
import net.ixdavel.design.LightDarkPreviews
import net.ixdavel.design.PellatiaTheme
import net.ixdavel.design.atoms.text.BodyTextStyle
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.design.atoms.PellatiaIcon
import net.ixdavel.design.atoms.PellatiaSize
import net.ixdavel.design.atoms.PellatiaTypography
import net.ixdavel.design.atoms.Shapes
import net.ixdavel.design.atoms.colorscheme.ColorSchemeFlavour

@Composable
fun PellatiaTextButton(
    text: String,
    modifier: Modifier = Modifier,
    contentColor: Color = PellatiaTheme.colors.primary,
    onClick: () -> Unit = {},
    icon: PellatiaIcon? = null,
) {
    // Forwards by position, so the argument order must keep matching the deprecated overload's
    // parameter order.
    TextButton(text, modifier, contentColor, onClick, icon)
}

@Deprecated(
    "Will be removed in the future",
    ReplaceWith(
        "PellatiaTextButton(text, modifier, contentColor, onClick, icon)",
        "net.ixdavel.design.molecules.buttons.PellatiaTextButton"
    )
)
@Composable
fun TextButton(
    text: String,
    modifier: Modifier = Modifier,
    contentColor: Color = PellatiaTheme.colors.primary,
    onClick: () -> Unit = {},
    icon: PellatiaIcon? = null,
) {
    // The trailing lambda selects this package's content-lambda overload below, which is where the
    // Button styling is applied.
    TextButton(
        modifier = modifier,
        contentColor = contentColor,
        onClick = onClick,
    ) {
        // With a null icon, only the text is shown and no spacer is added, so the text starts at
        // the padding edge.
        if (icon != null) {
            PellatiaIcon(
                icon = icon,
                tint = contentColor
            )
            Spacer(modifier = Modifier.width(PellatiaSize.Padding.small))
        }
        // The text reuses contentColor, so it matches the icon tint, and uses button typography
        // with start alignment.
        PellatiaBodyText(
            text, style = BodyTextStyle(
                PellatiaTypography.button,
                contentColor,
                1,
                TextAlign.Start,
                false
            )
        )
    }
}

@Composable
fun PellatiaTextButton(
    modifier: Modifier = Modifier,
    contentColor: Color = PellatiaTheme.colors.primary,
    onClick: () -> Unit = {},
    content: @Composable RowScope.() -> Unit,
) {
    TextButton(modifier, contentColor, onClick, content)
}

@Deprecated(
    "Will be removed in the future",
    ReplaceWith(
        "PellatiaTextButton(modifier, contentColor, onClick, content)",
        "net.ixdavel.design.molecules.buttons.PellatiaTextButton"
    )
)
@Composable
fun TextButton(
    modifier: Modifier = Modifier,
    contentColor: Color = PellatiaTheme.colors.primary,
    onClick: () -> Unit = {},
    content: @Composable RowScope.() -> Unit,
) {
    // The transparent container leaves only the icon and text visible, and both are drawn in the
    // given contentColor.
    val colors = ButtonDefaults.buttonColors(
        containerColor = Color.Transparent,
        contentColor = contentColor
    )
    val contentPadding = PaddingValues(
        horizontal = PellatiaSize.Padding.default,
        vertical = PellatiaSize.Padding.small
    )
    // Elevation is null so the button has no shadow, and the design height is appended to the
    // caller's modifier.
    Button(
        modifier = modifier.height(PellatiaSize.Button.height),
        colors = colors,
        shape = Shapes.button,
        elevation = null,
        contentPadding = contentPadding,
        onClick = onClick,
        content = content,
    )
}

@LightDarkPreviews
@Composable
fun TextButtonPreview(
    @PreviewParameter(ColorSchemeFlavourPreviewParameterProvider::class)
    colorSchemeFlavour: ColorSchemeFlavour,
) {
    // The preview renders the default text-only button for each flavour from the provider, with
    // dark mode following the system theme.
    PellatiaTheme(colorSchemeFlavour = colorSchemeFlavour, darkMode = isSystemInDarkTheme()) {
        PellatiaTextButton(
            text = "Mehr anzeigen"
        )
    }
}
