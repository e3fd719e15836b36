/*
 * Declares the color roles that a theme's scheme must supply. Primary, destructive and the info
 * and error containers each pair with an on- counterpart, alongside disabled, surface, outline and
 * divider colors.
 */
package net.ixdavel.design.atoms

import androidx.compose.ui.graphics.Color

interface PellatiaColorScheme {
    val primary: Color
    val onPrimary: Color
    val primaryDisabled: Color
    val secondaryDisabled: Color
    val destructive: Color
    val onDestructive: Color
    val destructiveDisabled: Color
    val surface: Color
    val surfaceSecondary: Color
    val surfaceCard: Color
    val cardOutline: Color
    val divider: Color
    val onSurfacePrimary: Color
    val onSurfaceSecondary: Color
    val infoContainer: Color
    val onInfoContainer: Color
    val errorContainer: Color
    val onErrorContainer: Color
}
