/*
 * Builds text button colour styles for the primary and destructive variants, and any colour can be
 * overridden per argument. The functions are composable because their defaults read
 * PellatiaTheme.colors.
 */
package net.ixdavel.design.molecules.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import net.ixdavel.design.PellatiaTheme

internal object PellatiaTextButtonDefaults {

    /**
     * Containers are transparent whether enabled or not, so only the content colour shows the
     * state.
     */
    @Composable
    fun primary(
        containerColor: Color = Color.Transparent,
        contentColor: Color = PellatiaTheme.colors.primary,
        disabledContainerColor: Color = Color.Transparent,
        disabledContentColor: Color = PellatiaTheme.colors.onSurfaceSecondary
    ) = PellatiaTextButtonStyle(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor
    )

    /**
     * Differs from primary only in its enabled content colour, which takes the theme's destructive
     * colour.
     */
    @Composable
    fun destructive(
        containerColor: Color = Color.Transparent,
        contentColor: Color = PellatiaTheme.colors.destructive,
        disabledContainerColor: Color = Color.Transparent,
        disabledContentColor: Color = PellatiaTheme.colors.onSurfaceSecondary
    ) = PellatiaTextButtonStyle(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor
    )

}
