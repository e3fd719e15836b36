/*
 * Renders a gallery of body-text samples as a composable lambda. A Column on the theme surface
 * colour shows the three size presets, then four AnnotatedStrings styled by spans, then two texts
 * capped by maxLines. The strings read PellatiaTheme colours inside composition and are rebuilt on
 * every recomposition, since nothing remembers them.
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

internal val pellatiaBodyTextSamples: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .background(PellatiaTheme.colors.surface)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PellatiaBodyText("Large Body Text", style = BodyTextDefaults.large())
        PellatiaBodyText("Normal Body Text", style = BodyTextDefaults.normal())
        PellatiaBodyText("Small Body Text", style = BodyTextDefaults.small())

        // Only the middle span gets the primary colour; text appended outside withStyle has no
        // span style of its own.
        val primaryColorText = buildAnnotatedString {
            append("This is the ")
            withStyle(SpanStyle(color = PellatiaTheme.colors.primary)) {
                append("pellatia primary")
            }
            append(" color.")
        }
        val mixedSizeText = buildAnnotatedString {
            // Each span sets only fontSize, so the halves differ in size while other attributes
            // come from the base style.
            withStyle(SpanStyle(fontSize = PellatiaTypography.Body.small.fontSize)) {
                append("Small start, ")
            }
            withStyle(SpanStyle(fontSize = PellatiaTypography.Body.large.fontSize)) {
                append("large end.")
            }
        }
        val linkText = buildAnnotatedString {
            append("Visit ")
            // The URL annotation covers just "demo-site.example" and is closed by pop(), so " for
            // more info." carries none; withStyle closes its colour span separately.
            pushStringAnnotation("URL", "https://demo-site.example")
            withStyle(SpanStyle(color = PellatiaTheme.colors.primary)) {
                append("demo-site.example")
            }
            pop()
            append(" for more info.")
        }

        val highlightedText = buildAnnotatedString {
            append("Important: ")
            // Only "Read this carefully." gets the destructive background; the prefix has none.
            withStyle(SpanStyle(background = PellatiaTheme.colors.destructive)) {
                append("Read this carefully.")
            }
        }

        PellatiaBodyText(primaryColorText)
        PellatiaBodyText(mixedSizeText)
        PellatiaBodyText(linkText)
        PellatiaBodyText(highlightedText)

        // The same normal preset is reused with a line cap, 1 here and 2 below.
        PellatiaBodyText(
            "Very long single line Body Text which is far too long",
            style = BodyTextDefaults.normal(maxLines = 1)
        )
        PellatiaBodyText(
            "Very long body text with a line number constraint of 2. " +
                "Hence the rest of the text is clipped. Therefore you cannot read this anymore.",
            style = BodyTextDefaults.normal(maxLines = 2)
        )
    }
}
