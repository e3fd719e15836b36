/*
 * Supplies one fixed set of light-theme colours through the PellatiaColorScheme contract as a
 * singleton object. It shares its primary teal with the Courier dark scheme. Against
 * NavigationLightColorScheme, only primary and onInfoContainer differ. Every colour is opaque: hex
 * literals carry alpha FF, and the int triples are 0–255 RGB.
 */
package net.ixdavel.design.atoms.colorscheme

import androidx.compose.ui.graphics.Color

import net.ixdavel.design.atoms.PellatiaColorScheme

object CourierLightColorScheme : PellatiaColorScheme {
    override val primary = Color(0xFF3C807A)
    override val onPrimary = Color.White
    /**
     * This disabled grey is darker than the 0xFFABABAB used by the dark schemes.
     */
    override val primaryDisabled = Color(0xFF9D9D9D)
    override val destructive = Color(221, 32, 7)
    override val onDestructive = Color.White
    override val destructiveDisabled = Color(0xFF9D9D9D)
    override val errorContainer = Color(246, 216, 212)
    /**
     * Reuses the destructive red (221, 32, 7) as text on the pale errorContainer.
     */
    override val onErrorContainer = Color(221, 32, 7)
    override val infoContainer = Color(224, 236, 253)
    /**
     * A dark teal rather than the primary colour used for this role in NavigationLightColorScheme.
     */
    override val onInfoContainer = Color(0xFF224D4D)
    override val surface = Color(244, 244, 244)
    override val surfaceCard = Color.White
    /**
     * Same grey as divider, so card edges and dividers render identically.
     */
    override val cardOutline = Color(238, 238, 238)
    override val onSurfacePrimary = Color(74, 74, 74)
    override val onSurfaceSecondary = Color(164, 164, 164)
    override val secondaryDisabled = Color(0xFF9D9D9D)
    override val surfaceSecondary = Color(228, 228, 228)
    override val divider = Color(238, 238, 238)
}
