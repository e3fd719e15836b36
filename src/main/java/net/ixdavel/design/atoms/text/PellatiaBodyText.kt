/*
 * Draws body text by passing a BodyTextStyle's color, line limit, alignment and typography to
 * Material 3 Text, with ellipsis overflow. The String overload upper-cases the text when allCaps
 * is set. The AnnotatedString overload passes its text unchanged. A preview shows one sample per
 * BodyTextDefaults factory for each color scheme flavour.
 */
package net.ixdavel.design.atoms.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewParameter

import net.ixdavel.design.ColorSchemeFlavourPreviewParameterProvider
import net.ixdavel.design.LightDarkPreviews
import net.ixdavel.design.PellatiaTheme
import net.ixdavel.design.atoms.colorscheme.ColorSchemeFlavour

@Composable
fun PellatiaBodyText(
    text: String,
    modifier: Modifier = Modifier,
    style: BodyTextStyle = BodyTextDefaults.normal()
) {
    val displayText =
        if (style.allCaps)
            // uppercase() ignores the device locale, so "Body text large all caps" becomes "BODY
            // TEXT LARGE ALL CAPS" in every language setting.
            text.uppercase()
        else
            text
    val textStyle= style.textStyle
    // Text beyond maxLines lines is cut and ends in an ellipsis. For example, maxLines = 1 shows a
    // single line ending in "…".
    Text(
        text = displayText,
        modifier = modifier,
        color= style.color,
        overflow= TextOverflow.Ellipsis,
        maxLines = style.maxLines,
        textAlign = style.textAlign,
        style= textStyle
    )
}

/**
 * style.allCaps is not read here, so the annotated text and its span ranges reach Text as given.
 */
@Composable
fun PellatiaBodyText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: BodyTextStyle = BodyTextDefaults.normal()
) {
    val textStyle= style.textStyle
    Text(
        text = text,
        modifier = modifier,
        color= style.color,
        overflow= TextOverflow.Ellipsis,
        maxLines= style.maxLines,
        textAlign = style.textAlign,
        style= textStyle
    )
}

@LightDarkPreviews
@Composable
private fun BodyTextPreview(
    @PreviewParameter(ColorSchemeFlavourPreviewParameterProvider::class) flavour: ColorSchemeFlavour
) {
    PellatiaTheme(
        colorSchemeFlavour = flavour
    ) {
        PellatiaBoxScaffold {
            PellatiaVerticalPreviewList {
                PellatiaBodyText(text = "Body text large", style = BodyTextDefaults.large())
                PellatiaBodyText(text = "Body text normal", style = BodyTextDefaults.normal())
                PellatiaBodyText(text = "Body text normal bold", style = BodyTextDefaults.normalBold())
                PellatiaBodyText(text = "Body text small", style = BodyTextDefaults.small())
                PellatiaBodyText(text = "Body text large all caps", style = BodyTextDefaults.largeAllCaps())
            }
        }
    }
}
