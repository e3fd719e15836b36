/*
 * Picks one of four color schemes from a flavour and a dark-mode flag, then gives the scheme and
 * the flag to the wrapped content through composition locals. PellatiaTheme.colors reads
 * LocalGMColors. Outside any provider, the locals fall back to the navigation light scheme and
 * false. The JvmName annotation sets the Java class name for these top-level declarations.
 */
@file:JvmName("PellatiaThemeKt")

package net.ixdavel.design

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf

import net.ixdavel.design.atoms.PellatiaColorScheme
import net.ixdavel.design.atoms.colorscheme.ColorSchemeFlavour
import net.ixdavel.design.atoms.colorscheme.CourierDarkColorScheme
import net.ixdavel.design.atoms.colorscheme.CourierLightColorScheme
import net.ixdavel.design.atoms.colorscheme.NavigationDarkColorScheme
import net.ixdavel.design.atoms.colorscheme.NavigationLightColorScheme

/**
 * A static local, so a new provided scheme recomposes the whole provided subtree, not only its
 * readers.
 */
internal val LocalGMColors = staticCompositionLocalOf<PellatiaColorScheme> {
    NavigationLightColorScheme
}
internal val LocalDarkModeEnabled = staticCompositionLocalOf { false }

/**
 * Wraps the supplied container in the [PellatiaTheme].
 * Handles light and dark schemes as well as flavours via [ColorSchemeFlavour].
 *
 * To access the scheme from anywhere in the theme, use `PellatiaTheme.colors`.
 */
@Composable
fun PellatiaTheme(
    colorSchemeFlavour: ColorSchemeFlavour = ColorSchemeFlavour.NAVIGATION,
    darkMode: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // For example, COURIER with darkMode true gives CourierDarkColorScheme. Because this when is
    // an expression, a new enum entry must get a branch here before the code compiles.
    val scheme = when (colorSchemeFlavour) {
        ColorSchemeFlavour.NAVIGATION -> if (darkMode) {
            NavigationDarkColorScheme
        } else {
            NavigationLightColorScheme
        }

        ColorSchemeFlavour.COURIER -> if (darkMode) {
            CourierDarkColorScheme
        } else {
            CourierLightColorScheme
        }
    }
    CompositionLocalProvider(
        LocalGMColors provides scheme,
        LocalDarkModeEnabled provides darkMode,
        content = content
    )
}
