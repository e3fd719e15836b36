package net.ixdavel.pellatia.core.design.theme

import androidx.compose.runtime.Composable
import net.ixdavel.design.PellatiaTheme
import net.ixdavel.design.atoms.PellatiaColorScheme
import net.ixdavel.pellatia.core.design.colorextension.AppColorExtension
import net.ixdavel.pellatia.core.design.colorextension.AppColorExtensionDark
import net.ixdavel.pellatia.core.design.colorextension.AppColorExtensionLight

/**
 * Colors come from PellatiaTheme, so they are only readable inside a composition.
 */
object AppTheme {
    val colors: PellatiaColorScheme
        @Composable
        get() = PellatiaTheme.colors

    /**
     * The app's colors beyond the design scheme, for the dark mode that AppTheme provides.
     */
    val colorExtensions: AppColorExtension
        @Composable
        get() = if (LocalDarkMode.current) AppColorExtensionDark else AppColorExtensionLight
}
