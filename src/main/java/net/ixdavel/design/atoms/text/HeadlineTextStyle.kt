/*
 * Bundles a headline's typography, color, line limit and alignment as one copyable value.
 */
package net.ixdavel.design.atoms.text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

data class HeadlineTextStyle(
    val textStyle: TextStyle,
    val color : Color,
    val maxLines: Int,
    val textAlign: TextAlign
)
