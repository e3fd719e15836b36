/*
 * Builds FilledButtonStyle values for four button roles. Each factory passes its four arguments
 * straight into the constructor, and each argument defaults to a theme colour. All four factories
 * default the disabled content colour to onPrimary, so by default a disabled button changes only
 * its container colour.
 */
package net.ixdavel.design.molecules.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import net.ixdavel.design.PellatiaTheme

/**
 * Each style reads PellatiaTheme.colors in its default arguments, which is why these functions are
 * composable. A passed argument overrides only that one colour.
 */
object FilledButtonDefaults {

    /**
     * Enabled and disabled content both default to onPrimary, so by default only the container
     * changes when disabled, from primary to primaryDisabled.
     */
    @Composable
    fun primary(
        containerColor: Color = PellatiaTheme.colors.primary,
        contentColor: Color = PellatiaTheme.colors.onPrimary,
        disabledContainerColor: Color = PellatiaTheme.colors.primaryDisabled,
        disabledContentColor: Color = PellatiaTheme.colors.onPrimary,
    ): FilledButtonStyle {
        return FilledButtonStyle(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = disabledContainerColor,
            disabledContentColor = disabledContentColor,
        )
    }

    /**
     * The roles are swapped here: the container is surfaceSecondary and the content is primary,
     * but disabled content still defaults to onPrimary rather than primary.
     */
    @Composable
    fun secondary(
        containerColor: Color = PellatiaTheme.colors.surfaceSecondary,
        contentColor: Color = PellatiaTheme.colors.primary,
        disabledContainerColor: Color = PellatiaTheme.colors.secondaryDisabled,
        disabledContentColor: Color = PellatiaTheme.colors.onPrimary
    ): FilledButtonStyle {
        return FilledButtonStyle(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = disabledContainerColor,
            disabledContentColor = disabledContentColor,
        )
    }

    /**
     * Passing only containerColor leaves disabledContainerColor at destructiveDisabled, so a
     * custom container colour does not carry into the disabled state.
     */
    @Composable
    fun destructive(
        containerColor: Color = PellatiaTheme.colors.destructive,
        contentColor: Color = PellatiaTheme.colors.onPrimary,
        disabledContainerColor: Color = PellatiaTheme.colors.destructiveDisabled,
        disabledContentColor: Color = PellatiaTheme.colors.onPrimary
    ): FilledButtonStyle {
        return FilledButtonStyle(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = disabledContainerColor,
            disabledContentColor = disabledContentColor,
        )
    }

    /**
     * The secondary container with destructive content, for a destructive action that is not the
     * main one.
     */
    @Composable
    fun destructiveSecondary(
        containerColor: Color = PellatiaTheme.colors.surfaceSecondary,
        contentColor: Color = PellatiaTheme.colors.destructive,
        disabledContainerColor: Color = PellatiaTheme.colors.secondaryDisabled,
        disabledContentColor: Color = PellatiaTheme.colors.onPrimary
    ): FilledButtonStyle {
        // All four arguments are passed because FilledButtonStyle declares no defaults of its own.
        return FilledButtonStyle(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = disabledContainerColor,
            disabledContentColor = disabledContentColor,
        )
    }
}
