/*
 * Provides a reusable close-icon composable, drawn with the theme's primary on-surface tint.
 */
package net.ixdavel.pellatia.feature.events.ui.components.bottomsheet

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import net.ixdavel.design.PellatiaTheme

internal val closeIconContent: @Composable () -> Unit = @Composable {
    // A null content description marks the icon as decorative, so accessibility services skip it.
    Icon(
        imageVector = Icons.Filled.Close,
        tint = PellatiaTheme.colors.onSurfacePrimary,
        contentDescription = null
    )
}
