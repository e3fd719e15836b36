package net.ixdavel.pellatia.core.design.theme

import androidx.compose.runtime.Composable
import net.ixdavel.design.PellatiaTheme
import net.ixdavel.design.atoms.PellatiaColorScheme

/**
 * Colors come from PellatiaTheme, so they are only readable inside a composition.
 */
object AppTheme {
    val colors: PellatiaColorScheme
        @Composable
        get() = PellatiaTheme.colors
}
