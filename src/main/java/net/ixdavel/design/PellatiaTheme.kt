package net.ixdavel.design

import androidx.compose.runtime.Composable

import net.ixdavel.design.atoms.PellatiaColorScheme

object PellatiaTheme {

    val colors: PellatiaColorScheme
        /**
         * Outside any PellatiaTheme this returns the navigation light scheme, the local's default.
         */
        @Composable get() = LocalGMColors.current
}
