/*
 * Builds HeadlineTextStyle values for three headline sizes by passing the arguments to the
 * constructor by name. The presets differ only in which PellatiaTypography.Headline style they
 * default to. All three default to onSurfacePrimary, so small headlines keep the primary color,
 * unlike the small body preset. Overriding one argument, such as large(textAlign =
 * TextAlign.Center), keeps the other preset defaults.
 */
package net.ixdavel.design.atoms

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import net.ixdavel.design.PellatiaTheme

/**
 * Factories for HeadlineTextStyle. They match BodyTextDefaults but have no allCaps option. Because
 * the defaults read PellatiaTheme, call them inside the theme composition.
 */
object HeadlineTextDefaults {

    @Composable
    fun large(
        style: TextStyle = PellatiaTypography.Headline.large,
        color: Color = PellatiaTheme.colors.onSurfacePrimary,
        singleLine: Boolean = false,
        textAlign: TextAlign = TextAlign.Start,
    ): HeadlineTextStyle {
        // Because each field is passed by name, a new required field on HeadlineTextStyle must be
        // added to all three factories.
        return HeadlineTextStyle(
            textStyle = style,
            color = color,
            singleLine = singleLine,
            textAlign = textAlign
        )
    }

    @Composable
    fun normal(
        style: TextStyle = PellatiaTypography.Headline.normal,
        color: Color = PellatiaTheme.colors.onSurfacePrimary,
        singleLine: Boolean = false,
        textAlign: TextAlign = TextAlign.Start,
    ): HeadlineTextStyle {
        return HeadlineTextStyle(
            textStyle = style,
            color = color,
            singleLine = singleLine,
            textAlign = textAlign
        )
    }

    @Composable
    fun small(
        style: TextStyle = PellatiaTypography.Headline.small,
        color: Color = PellatiaTheme.colors.onSurfacePrimary,
        singleLine: Boolean = false,
        textAlign: TextAlign = TextAlign.Start,
    ): HeadlineTextStyle {
        // Shares the same color, single-line and alignment defaults as large and normal.
        return HeadlineTextStyle(
            textStyle = style,
            color = color,
            singleLine = singleLine,
            textAlign = textAlign
        )
    }
}
