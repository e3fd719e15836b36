/*
 * Draws a themed Material 3 filled button in three forms: text with an optional leading icon, icon
 * only, or free row content. Each public PellatiaFilledButton forwards to the deprecated
 * FilledButton overload with the same parameters. The text and icon overloads build their row
 * content and pass it to the content overload, which is the only place that calls Material's
 * Button. All colors come from one FilledButtonStyle, so the icon tint and text color follow the
 * style's content color. The preview draws every variant for each color scheme flavour.
 */
package net.ixdavel.design.molecules.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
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

/**
 * Entry point for a text label, with an optional icon placed before the text.
 */
@Composable
fun PellatiaFilledButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    style: FilledButtonStyle = FilledButtonDefaults.primary(),
    enabled: Boolean = true,
    icon: PellatiaIcon? = null
) {
    // The suppression only silences the warning for calling a deprecated function. The real layout
    // lives in FilledButton, so its body must move here before that function can be deleted.
    @Suppress("DEPRECATION")
    FilledButton(
        text = text,
        modifier = modifier,
        onClick = onClick,
        style = style,
        enabled = enabled,
        icon = icon
    )
}

@Composable
@Deprecated(
    message = "Will be removed in the future",
    replaceWith = ReplaceWith(
        "PellatiaFilledButton(text, modifier, onClick, style, enabled, icon)",
        "net.ixdavel.design.molecules.buttons.PellatiaFilledButton"
    )
)
/**
 * Builds the row as an optional icon, a small gap, then the label. The result goes to the content
 * overload, so height, shape and padding are the same for every form.
 */
fun FilledButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    style: FilledButtonStyle = FilledButtonDefaults.primary(),
    enabled: Boolean = true,
    icon: PellatiaIcon? = null
) {
    @Suppress("DEPRECATION")
    FilledButton(modifier = modifier, onClick = onClick, style = style, enabled = enabled) {
        // The spacer is inside the null check, so a button without an icon has no leading gap
        // before its text.
        if (icon != null) {
            PellatiaIcon(icon = icon, tint = style.contentColor)
            Spacer(modifier = Modifier.width(PellatiaSize.Padding.small))
        }
        // The text color is passed explicitly from style.contentColor rather than inherited, and
        // the label uses the button typography.
        PellatiaBodyText(
            text = text,
            style = BodyTextStyle(PellatiaTypography.button, style.contentColor, 1, TextAlign.Start, false)
        )
    }
}

/**
 * Icon-only entry point. It has no text parameter, so the call does not clash with the text
 * overload.
 */
@Composable
fun PellatiaFilledButton(
    icon: PellatiaIcon,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    style: FilledButtonStyle = FilledButtonDefaults.primary(),
    enabled: Boolean = true
) {
    @Suppress("DEPRECATION")
    FilledButton(
        icon = icon,
        modifier = modifier,
        onClick = onClick,
        style = style,
        enabled = enabled
    )
}

@Composable
@Deprecated(
    message = "Will be removed in the future",
    replaceWith = ReplaceWith(
        "PellatiaFilledButton(icon, modifier, onClick, style, enabled)",
        "net.ixdavel.design.molecules.buttons.PellatiaFilledButton"
    )
)
/**
 * Emits only the tinted icon. There is no spacer or text, and the padding and fixed height from
 * the content overload still apply.
 */
fun FilledButton(
    icon: PellatiaIcon,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    style: FilledButtonStyle = FilledButtonDefaults.primary(),
    enabled: Boolean = true
) {
    @Suppress("DEPRECATION")
    FilledButton(modifier = modifier, onClick = onClick, style = style, enabled = enabled) {
        PellatiaIcon(icon = icon, tint = style.contentColor)
    }
}

/**
 * Slot entry point. The content lambda runs in RowScope, so its children are laid out horizontally
 * inside the button.
 */
@Composable
fun PellatiaFilledButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    style: FilledButtonStyle = FilledButtonDefaults.primary(),
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit
) {
    @Suppress("DEPRECATION")
    FilledButton(modifier = modifier, onClick = onClick, style = style, enabled = enabled, content = content)
}

@Composable
@Deprecated(
    message = "Will be removed in the future",
    replaceWith = ReplaceWith(
        "PellatiaFilledButton(modifier, onClick, style, enabled, content)",
        "net.ixdavel.design.molecules.buttons.PellatiaFilledButton"
    )
)
/**
 * Every other overload ends here. It maps the four style colors onto Material's enabled and
 * disabled button colors and turns off elevation.
 */
fun FilledButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    style: FilledButtonStyle = FilledButtonDefaults.primary(),
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit
) {
    Button(
        modifier = modifier.height(PellatiaSize.Button.height),
        onClick = onClick,
        shape = Shapes.button,
        colors = ButtonDefaults.buttonColors(
            containerColor = style.containerColor,
            contentColor = style.contentColor,
            disabledContainerColor = style.disabledContainerColor,
            disabledContentColor = style.disabledContentColor
        ),
        elevation = null,
        contentPadding = PaddingValues(
            horizontal = PellatiaSize.Padding.default,
            vertical = PellatiaSize.Padding.small
        ),
        border = BorderStroke(
            width = 0.dp,
            color = when (enabled) {
                // A zero-width stroke can still be drawn as a thin line. Matching it to the active
                // container color stops it from standing out: enabled uses containerColor and
                // disabled uses disabledContainerColor.
                true -> style.containerColor
                else -> style.disabledContainerColor
            }
        ),
        enabled = enabled,
        content = content
    )
}

@LightDarkPreviews
@Composable
fun FilledButtonPreview(
    @PreviewParameter(ColorSchemeFlavourPreviewParameterProvider::class) colorSchemeFlavour: ColorSchemeFlavour
) {
    // The theme takes the dark flag from isSystemInDarkTheme, so the preview's light or dark
    // configuration decides which palette each flavour shows.
    PellatiaTheme(
        colorSchemeFlavour,
        isSystemInDarkTheme(),
    ) {
        Column {
            // The preview calls the deprecated overloads directly, so each call needs its own
            // suppression.
            @Suppress("DEPRECATION")
            FilledButton(text = "Just Text")

            Spacer(modifier = Modifier.height(PellatiaSize.Padding.big))
            @Suppress("DEPRECATION")
            FilledButton(text = "Text and Icon", icon = PellatiaIcon.Done)

            Spacer(modifier = Modifier.height(PellatiaSize.Padding.big))
            @Suppress("DEPRECATION")
            FilledButton(icon = PellatiaIcon.Done)

            Spacer(modifier = Modifier.height(PellatiaSize.Padding.big))
            // Exercises the disabled path, where the disabled container color is used for both the
            // background and the border.
            @Suppress("DEPRECATION")
            FilledButton(text = "Text but disabled", enabled = false)

            Spacer(modifier = Modifier.height(PellatiaSize.Padding.big))
            // This and the following blocks cover each predefined style, primary, secondary,
            // destructive and destructiveSecondary, with text and an icon, so the content color
            // can be checked on both.
            @Suppress("DEPRECATION")
            FilledButton(
                style = FilledButtonDefaults.primary(),
                text = "Light blue (default), dark blue with icon",
                icon = PellatiaIcon.Done
            )

            Spacer(modifier = Modifier.height(PellatiaSize.Padding.big))
            @Suppress("DEPRECATION")
            FilledButton(
                style = FilledButtonDefaults.secondary(),
                text = "Blue (default), green with icon",
                icon = PellatiaIcon.Done
            )

            Spacer(modifier = Modifier.height(PellatiaSize.Padding.big))
            @Suppress("DEPRECATION")
            FilledButton(
                style = FilledButtonDefaults.destructive(),
                text = "Red, light blue (default) with icon",
                icon = PellatiaIcon.Done
            )

            Spacer(modifier = Modifier.height(PellatiaSize.Padding.big))
            @Suppress("DEPRECATION")
            FilledButton(
                style = FilledButtonDefaults.destructiveSecondary(),
                text = "Red or dark red, blue (default) with icon",
                icon = PellatiaIcon.Done
            )
        }
    }
}
