/*
 * Builds a floating action button in layers. The two public icon overloads wrap a PellatiaIcon or
 * a resource id in an icon lambda tinted onPrimary. The private overload lays that icon and
 * optional text out in a 56 dp row. The content overload draws the clickable Surface around any
 * column content. Surface colour, shape and shadow are chosen only in that innermost overload, so
 * enabled state and dark mode treat every variant alike.
 */
package net.ixdavel.design.molecules.buttons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import net.ixdavel.design.LightDarkPreviews
import net.ixdavel.design.LocalDarkModeEnabled
import net.ixdavel.design.PellatiaTheme
import net.ixdavel.design.atoms.text.BodyTextDefaults
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.design.atoms.PellatiaIcon
import net.ixdavel.design.atoms.PellatiaSize
import net.ixdavel.design.atoms.PellatiaTypography
import net.ixdavel.design.atoms.Shapes

/**
 * The icon is tinted onPrimary, the same colour the Surface later gives its content, so icon and
 * text match on the primary background.
 */
@Composable
fun PellatiaFloatingActionButton(
    icon: PellatiaIcon,
    modifier: Modifier = Modifier,
    text: String? = null,
    enabled: Boolean = true,
    onClick: () -> Unit = {}
) = PellatiaFloatingActionButton(
    icon = { PellatiaIcon(icon, tint = PellatiaTheme.colors.onPrimary) },
    text = text,
    modifier = modifier,
    enabled = enabled,
    onClick = onClick
)

/**
 * Unlike the PellatiaIcon overload, text has no default here and must be passed, even as null.
 */
@Composable
fun PellatiaFloatingActionButton(
    iconRes: Int,
    text: String?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {}
) = PellatiaFloatingActionButton(
    icon = { PellatiaIcon(iconRes, tint = PellatiaTheme.colors.onPrimary) },
    text = text,
    modifier = modifier,
    enabled = enabled,
    onClick = onClick
)

/**
 * With text null the button shows only the icon; otherwise the icon is followed by a small gap and
 * the label.
 */
@Composable
private fun PellatiaFloatingActionButton(
    icon: @Composable () -> Unit,
    text: String?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {}
) = PellatiaFloatingActionButton(
    enabled = enabled,
    modifier = modifier,
    onClick = onClick,
    content = {
        Row(
            modifier = Modifier
                .padding(horizontal = PellatiaSize.Padding.default)
                .height(56.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Box(contentAlignment = Alignment.TopStart) {
                icon()
            }

            // The spacer sits inside this check, so an icon-only button gets no trailing gap after
            // its icon.
            if (text != null) {
                Spacer(modifier = Modifier.width(PellatiaSize.Padding.small))
                PellatiaBodyText(
                    text = text,
                    style = BodyTextDefaults.normal(
                        PellatiaTypography.button,
                        PellatiaTheme.colors.onPrimary
                    )
                )
            }
        }
    }
)

/**
 * Enabled has no default here, so callers passing their own content must state it.
 */
@Composable
fun PellatiaFloatingActionButton(
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit
) {
    val shape = Shapes.button
    // A disabled button swaps to primaryDisabled, and the same flag goes to Surface, which then
    // ignores clicks.
    val primaryColor = if (enabled) PellatiaTheme.colors.primary else PellatiaTheme.colors.primaryDisabled
    val onPrimary = PellatiaTheme.colors.onPrimary
    // No shadow in dark mode
    val elevation: Dp = if (LocalDarkModeEnabled.current) {
        0.dp
    } else {
        PellatiaSize.SurfaceCard.elevation
    }
    // With tonalElevation fixed at 0, only shadowElevation lifts the button: the card elevation in
    // light mode, nothing in dark mode.
    Surface(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        color = primaryColor,
        contentColor = onPrimary,
        tonalElevation = 0.dp,
        shadowElevation = elevation,
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = content
            )
        }
    )
}

@LightDarkPreviews
@Composable
private fun FloatingActionButtonPreview() = PellatiaTheme {
    // The empty lambda resolves to the private overload in this file, so the preview shows the
    // spacer and "Start" with no icon drawn.
    PellatiaFloatingActionButton(
        icon = {},
        text = "Start"
    )
}
