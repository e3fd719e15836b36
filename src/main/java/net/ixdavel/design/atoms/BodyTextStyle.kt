package net.ixdavel.design.atoms

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

/**
 * Defines the style of a body text.
 */
data class BodyTextStyle(
    val textStyle: TextStyle,
    val color: Color,
    val singleLine: Boolean,
    val textAlign: TextAlign,
    val allCaps: Boolean,
)
