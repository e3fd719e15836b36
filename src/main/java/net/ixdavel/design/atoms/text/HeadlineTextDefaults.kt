/*
 * Builds HeadlineTextStyle values for three headline sizes. Each one pairs its
 * PellatiaTypography.Headline entry with the theme's onSurfacePrimary color, no line limit and
 * start alignment. Any argument a caller passes replaces the matching default.
 */
package net.ixdavel.design.atoms.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.graphics.Color

import net.ixdavel.design.PellatiaTheme
import net.ixdavel.design.atoms.PellatiaTypography

object HeadlineTextDefaults {

    @Composable
    fun large(
        style: TextStyle = PellatiaTypography.Headline.large,
        color: Color = PellatiaTheme.colors.onSurfacePrimary,
        maxLines: Int = Int.MAX_VALUE,
        textAlign: TextAlign = TextAlign.Start
    ): HeadlineTextStyle =
        HeadlineTextStyle(
            textStyle = style,
            color = color,
            maxLines = maxLines,
            textAlign = textAlign
        )

    /**
     * Same defaults as large, except the typography entry is Headline.normal.
     */
    @Composable
    fun normal(
        style: TextStyle = PellatiaTypography.Headline.normal,
        color: Color = PellatiaTheme.colors.onSurfacePrimary,
        maxLines: Int = Int.MAX_VALUE,
        textAlign: TextAlign = TextAlign.Start
    ): HeadlineTextStyle =
        HeadlineTextStyle(
            textStyle = style,
            color = color,
            maxLines = maxLines,
            textAlign = textAlign
        )

    /**
     * Same defaults as large, except the typography entry is Headline.small.
     */
    @Composable
    fun small(
        style: TextStyle = PellatiaTypography.Headline.small,
        color: Color = PellatiaTheme.colors.onSurfacePrimary,
        maxLines: Int = Int.MAX_VALUE,
        textAlign: TextAlign = TextAlign.Start
    ): HeadlineTextStyle =
        HeadlineTextStyle(
            textStyle = style,
            color = color,
            maxLines = maxLines,
            textAlign = textAlign
        )

}
