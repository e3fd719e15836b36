/*
 * Builds BodyTextStyle values for three body sizes. Each factory copies its arguments straight
 * into the data class, so the presets differ only in their default typography and, for small, a
 * secondary color. They are composable because the color defaults read PellatiaTheme.colors during
 * composition. Any argument overrides its preset: normal(singleLine = true) keeps Body.normal
 * typography, but BodyText then ellipsizes it at one line.
 */
package net.ixdavel.design.atoms

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import net.ixdavel.design.PellatiaTheme

object BodyTextDefaults {

    @Composable
    fun large(
        style: TextStyle = PellatiaTypography.Body.large,
        color: Color = PellatiaTheme.colors.onSurfacePrimary,
        singleLine: Boolean = false,
        textAlign: TextAlign = TextAlign.Start,
        allCaps: Boolean = false,
    ): BodyTextStyle {
        return BodyTextStyle(
            textStyle = style,
            color = color,
            singleLine = singleLine,
            textAlign = textAlign,
            allCaps = allCaps
        )
    }

    @Composable
    fun normal(
        style: TextStyle = PellatiaTypography.Body.normal,
        color: Color = PellatiaTheme.colors.onSurfacePrimary,
        singleLine: Boolean = false,
        textAlign: TextAlign = TextAlign.Start,
        allCaps: Boolean = false,
    ): BodyTextStyle {
        return BodyTextStyle(
            textStyle = style,
            color = color,
            singleLine = singleLine,
            textAlign = textAlign,
            allCaps = allCaps
        )
    }

    /**
     * Unlike large and normal, this preset defaults to onSurfaceSecondary, so small text is muted
     * unless a color is passed.
     */
    @Composable
    fun small(
        style: TextStyle = PellatiaTypography.Body.small,
        color: Color = PellatiaTheme.colors.onSurfaceSecondary,
        singleLine: Boolean = false,
        textAlign: TextAlign = TextAlign.Start,
        allCaps: Boolean = false,
    ): BodyTextStyle {
        return BodyTextStyle(
            textStyle = style,
            color = color,
            singleLine = singleLine,
            textAlign = textAlign,
            allCaps = allCaps
        )
    }
}
