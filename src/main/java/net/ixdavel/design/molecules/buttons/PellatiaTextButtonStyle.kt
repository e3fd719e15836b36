/*
 * Holds the four colours a text button needs for its enabled and disabled states.
 */
package net.ixdavel.design.molecules.buttons

import androidx.compose.ui.graphics.Color

internal data class PellatiaTextButtonStyle(
    val containerColor: Color,
    val contentColor: Color,
    val disabledContainerColor: Color,
    val disabledContentColor: Color,
)
