/*
 * Holds the enabled and disabled colours of a filled button, compared by value.
 */
package net.ixdavel.design.molecules.buttons

import androidx.compose.ui.graphics.Color

data class FilledButtonStyle(
    val containerColor: Color,
    val contentColor: Color,
    val disabledContainerColor: Color,
    val disabledContentColor: Color,
)
