/*
 * Supplies one fixed set of light-theme colours through the PellatiaColorScheme contract as a
 * singleton object. It differs from CourierLightColorScheme only in primary and onInfoContainer.
 * Both of those are the same blue here, so info text matches the primary accent. All colours are
 * opaque: hex literals carry alpha FF, and the int triples are 0–255 RGB.
 */
package net.ixdavel.design.atoms.colorscheme

import androidx.compose.ui.graphics.Color

import net.ixdavel.design.atoms.PellatiaColorScheme

object NavigationLightColorScheme : PellatiaColorScheme {
    /**
     * A darker blue than the dark scheme's (87, 160, 228).
     */
    override val primary = Color(75, 140, 200)
    override val onPrimary = Color.White
    override val primaryDisabled = Color(0xFF9D9D9D)
    override val destructive = Color(221, 32, 7)
    override val onDestructive = Color.White
    override val destructiveDisabled = Color(0xFF9D9D9D)
    override val errorContainer = Color(246, 216, 212)
    override val onErrorContainer = Color(221, 32, 7)
    override val infoContainer = Color(224, 236, 253)
    /**
     * Same value as primary, (75, 140, 200).
     */
    override val onInfoContainer = Color(75, 140, 200)
    override val surface = Color(244, 244, 244)
    override val surfaceCard = Color.White
    /**
     * Same grey as divider (238, 238, 238), slightly darker than surface (244).
     */
    override val cardOutline = Color(238, 238, 238)
    override val onSurfacePrimary = Color(74, 74, 74)
    override val onSurfaceSecondary = Color(164, 164, 164)
    override val secondaryDisabled = Color(0xFF9D9D9D)
    override val surfaceSecondary = Color(228, 228, 228)
    override val divider = Color(238, 238, 238)
}
