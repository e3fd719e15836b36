package net.ixdavel.design.atoms

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

/**
 * Callers take styles from factories such as HeadlineTextDefaults.normal().
 */
data class HeadlineTextStyle(
    val textStyle: TextStyle,
    val color: Color,
    val singleLine: Boolean,
    val textAlign: TextAlign,
)
