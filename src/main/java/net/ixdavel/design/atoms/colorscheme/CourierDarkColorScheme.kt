/*
 * Supplies one fixed set of dark-theme colours through the PellatiaColorScheme contract as a
 * singleton object, so every reference reads the same values. Hex literals are ARGB with alpha FF,
 * and the three-int constructor takes 0–255 channels, so every colour here is fully opaque.
 */
package net.ixdavel.design.atoms.colorscheme

import androidx.compose.ui.graphics.Color

import net.ixdavel.design.atoms.PellatiaColorScheme

object CourierDarkColorScheme : PellatiaColorScheme {
    /**
     * Same teal as CourierLightColorScheme; this is the only value that differs from
     * NavigationDarkColorScheme.
     */
    override val primary = Color(0xFF3C807A)
    override val onPrimary = Color(255, 255, 255)
    override val primaryDisabled = Color(0xFFABABAB)
    override val destructive = Color(221, 32, 7)
    override val onDestructive = Color(255, 255, 255)
    override val destructiveDisabled = Color(0xFFABABAB)
    override val onSurfaceSecondary = Color(164, 164, 164)
    override val secondaryDisabled = Color(0xFFABABAB)
    override val errorContainer = Color(154, 23, 5)
    override val onErrorContainer = Color.White
    /**
     * Equal to surfaceSecondary (35, 64, 91), so info panels match secondary surfaces.
     */
    override val infoContainer = Color(35, 64, 91)
    override val onInfoContainer = Color.White
    /**
     * The darkest fill here; surfaceCard (24, 45, 64) and surfaceSecondary (35, 64, 91) step
     * lighter from it.
     */
    override val surface = Color(17, 32, 46)
    override val surfaceCard = Color(24, 45, 64)
    override val cardOutline = Color(15, 28, 41)
    override val onSurfacePrimary = Color.White
    override val surfaceSecondary = Color(35, 64, 91)
    override val divider = Color(15, 28, 41)
}
