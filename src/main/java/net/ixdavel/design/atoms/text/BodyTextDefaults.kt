/*
 * Each public factory fills in a typography style and a theme color, then passes everything to the
 * private bodyTextStyle, the only place in this file that builds a BodyTextStyle and applies bold.
 * normalBold and largeAllCaps are shortcuts that call normal and large with one flag set, so they
 * inherit those functions' style defaults and cannot override the style or the other flag.
 */
package net.ixdavel.design.atoms.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import net.ixdavel.design.PellatiaTheme
import net.ixdavel.design.atoms.PellatiaTypography

/**
 * Factories for [BodyTextStyle]. The defaults read PellatiaTheme, so call them inside the theme.
 * Like HeadlineTextDefaults, Int.MAX_VALUE leaves the line count unbounded.
 */
object BodyTextDefaults {

    /**
     * Defaults to the 18sp body style in the primary surface color.
     */
    @Composable
    fun large(
        style: TextStyle = PellatiaTypography.Body.large,
        color: Color = PellatiaTheme.colors.onSurfacePrimary,
        maxLines: Int = Int.MAX_VALUE,
        textAlign: TextAlign = TextAlign.Start,
        allCaps: Boolean = false,
        bold: Boolean = false,
    ): BodyTextStyle = bodyTextStyle(style, color, maxLines, textAlign, allCaps, bold)

    /**
     * normalBold delegates here, so changing these defaults changes normalBold too.
     */
    @Composable
    fun normal(
        style: TextStyle = PellatiaTypography.Body.normal,
        color: Color = PellatiaTheme.colors.onSurfacePrimary,
        maxLines: Int = Int.MAX_VALUE,
        textAlign: TextAlign = TextAlign.Start,
        allCaps: Boolean = false,
        bold: Boolean = false,
    ): BodyTextStyle = bodyTextStyle(style, color, maxLines, textAlign, allCaps, bold)

    /**
     * Always uses Body.normal with allCaps off; only color, line count and alignment can be
     * changed.
     */
    @Composable
    fun normalBold(
        color: Color = PellatiaTheme.colors.onSurfacePrimary,
        maxLines: Int = Int.MAX_VALUE,
        textAlign: TextAlign = TextAlign.Start,
    ): BodyTextStyle = normal(color = color, maxLines = maxLines, textAlign = textAlign, bold = true)

    /**
     * Small text is de-emphasized: it defaults to the secondary surface color.
     */
    @Composable
    fun small(
        style: TextStyle = PellatiaTypography.Body.small,
        color: Color = PellatiaTheme.colors.onSurfaceSecondary,
        maxLines: Int = Int.MAX_VALUE,
        textAlign: TextAlign = TextAlign.Start,
        allCaps: Boolean = false,
        bold: Boolean = false,
    ): BodyTextStyle = bodyTextStyle(style, color, maxLines, textAlign, allCaps, bold)

    /**
     * Bold stays off; the style is always Body.large.
     */
    @Composable
    fun largeAllCaps(
        color: Color = PellatiaTheme.colors.onSurfacePrimary,
        maxLines: Int = Int.MAX_VALUE,
        textAlign: TextAlign = TextAlign.Start,
    ): BodyTextStyle = large(color = color, maxLines = maxLines, textAlign = textAlign, allCaps = true)

    /**
     * Bold swaps only the font weight on a copy; Body.small with bold = true keeps 14sp/20sp but
     * becomes Bold, and bold = false passes the style through unchanged. The allCaps flag is only
     * stored; no text is uppercased here.
     */
    private fun bodyTextStyle(
        style: TextStyle,
        color: Color,
        maxLines: Int,
        textAlign: TextAlign,
        allCaps: Boolean,
        bold: Boolean,
    ) = BodyTextStyle(
        textStyle = if (bold) style.copy(fontWeight = FontWeight.Bold) else style,
        color = color,
        maxLines = maxLines,
        textAlign = textAlign,
        allCaps = allCaps
    )
}
