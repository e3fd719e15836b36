/*
 * Supplies one fixed set of dark-theme colours through the PellatiaColorScheme contract as a
 * singleton object. Apart from primary, every value matches CourierDarkColorScheme. All colours
 * are opaque: hex literals carry alpha FF, and the int triples are 0–255 RGB.
 */
package net.ixdavel.design.atoms.colorscheme

import androidx.compose.ui.graphics.Color

import net.ixdavel.design.atoms.PellatiaColorScheme

object NavigationDarkColorScheme : PellatiaColorScheme {
    /**
     * A lighter blue than the light scheme's (75, 140, 200).
     */
    override val primary = Color(87, 160, 228)
    override val onPrimary = Color(255, 255, 255)
    override val primaryDisabled = Color(0xFFABABAB)
    override val destructive = Color(221, 32, 7)
    override val onDestructive = Color(255, 255, 255)
    override val destructiveDisabled = Color(0xFFABABAB)
    /**
     * A darker red than destructive (221, 32, 7), used as a container background.
     */
    override val errorContainer = Color(154, 23, 5)
    override val onErrorContainer = Color.White
    override val infoContainer = Color(35, 64, 91)
    override val onInfoContainer = Color.White
    override val surface = Color(17, 32, 46)
    override val surfaceCard = Color(24, 45, 64)
    /**
     * Equal to divider and darker than surface (17, 32, 46).
     */
    override val cardOutline = Color(15, 28, 41)
    override val onSurfacePrimary = Color.White
    override val onSurfaceSecondary = Color(164, 164, 164)
    override val surfaceSecondary = Color(35, 64, 91)
    override val secondaryDisabled = Color(0xFFABABAB)
    override val divider = Color(15, 28, 41)
}
