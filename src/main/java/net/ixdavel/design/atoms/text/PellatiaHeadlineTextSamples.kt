/*
 * Renders a gallery of headline-text samples as a composable lambda, mirroring the body-text
 * gallery. A Column on the theme surface colour shows three headline presets, four span-styled
 * AnnotatedStrings and two maxLines-capped texts. Theme colours are read inside composition, and
 * the strings are rebuilt on each recomposition because none is remembered.
 */
package net.ixdavel.design.atoms.text

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import net.ixdavel.design.PellatiaTheme
import net.ixdavel.design.atoms.PellatiaTypography

internal val pellatiaHeadlineTextSamples: @Composable () -> Unit = {
    Column(modifier = Modifier
        .background(PellatiaTheme.colors.surface)
        .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start

    ) {
        // Only this call passes a Modifier, positionally as the second argument; the others rely
        // on the parameter's default.
        PellatiaHeadlineText("Large Headline Text", Modifier, style = HeadlineTextDefaults.large())
        PellatiaHeadlineText("Normal Headline Text", style = HeadlineTextDefaults.normal())
        PellatiaHeadlineText("Small Headline Text", style = HeadlineTextDefaults.small())

        val primaryColorText = buildAnnotatedString {
            append("This is the ")
            withStyle(SpanStyle(color = PellatiaTheme.colors.primary)) {
                append("pellatia primary")
            }
            append(" color.")
        }

        // These spans use Body font sizes, so within each range they replace the headline style's
        // size with body sizes.
        val mixedSizeText = buildAnnotatedString {
            withStyle(SpanStyle(fontSize = PellatiaTypography.Body.small.fontSize)) {
                append("Small start, ")
            }
            withStyle(SpanStyle(fontSize = PellatiaTypography.Body.large.fontSize)) {
                append("large end.")
            }
        }

        val linkText = buildAnnotatedString {
            append("Visit ")
            // The annotation opened here ends at pop(), so it covers only "demo-site.example".
            pushStringAnnotation("URL", "https://demo-site.example")
            withStyle(SpanStyle(color = PellatiaTheme.colors.primary)) {
                append("demo-site.example")
            }
            pop()
            append(" for more info.")
        }

        val highlightedText = buildAnnotatedString {
            append("Important: ")
            // The destructive background applies only to the second sentence.
            withStyle(SpanStyle(background = PellatiaTheme.colors.destructive)) {
                append("Read this carefully.")
            }
        }

        PellatiaHeadlineText(primaryColorText)
        PellatiaHeadlineText(mixedSizeText)
        PellatiaHeadlineText(linkText)
        PellatiaHeadlineText(highlightedText)

        // maxLines = 1 limits this string to one line under the normal headline preset.
        PellatiaHeadlineText("Very long single line Body Text which is far too long", style = HeadlineTextDefaults.normal(maxLines = 1))

        // maxLines = 2 allows this text at most two lines.
        PellatiaHeadlineText(
            "Very long body text with a line number constraint of 2. Hence the rest of the text is clipped.",
            style = HeadlineTextDefaults.normal(maxLines = 2)
        )
    }
}
