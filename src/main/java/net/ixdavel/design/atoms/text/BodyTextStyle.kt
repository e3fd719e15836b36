package net.ixdavel.design.atoms.text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

/**
 * Defines the style of a body text; take it from [BodyTextDefaults].
 */
data class BodyTextStyle(
    val textStyle: TextStyle,
    val color: Color,
    val maxLines: Int,
    val textAlign: TextAlign,
    val allCaps: Boolean,
)
