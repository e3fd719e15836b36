/*
 * Renders a headline through Material 3 Text, taking color, alignment, line limit and text style
 * from a HeadlineTextStyle that defaults to HeadlineTextDefaults.normal(). One overload takes a
 * plain String, the other an AnnotatedString, and a preview shows the String form per colour
 * flavour.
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
fun PellatiaHeadlineText(
    text: String,
    modifier: Modifier = Modifier,
    style: HeadlineTextStyle = HeadlineTextDefaults.normal(),
) {
    Text(
        text = text,
        modifier = modifier,
        color = style.color,
        overflow = TextOverflow.Ellipsis,
        textAlign = style.textAlign,
        maxLines = style.maxLines,
        style = style.textStyle
    )
}

@Composable
fun PellatiaHeadlineText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: HeadlineTextStyle = HeadlineTextDefaults.normal(),
) {
    // Maps style fields exactly as the String overload does, so an edit to one must be copied to
    // the other.
    Text(
        text = text,
        modifier = modifier,
        color = style.color,
        overflow = TextOverflow.Ellipsis,
        textAlign = style.textAlign,
        maxLines = style.maxLines,
        style = style.textStyle
    )
}

@LightDarkPreviews
@Composable
private fun HeadlineTextPreview(
    @PreviewParameter(ColorSchemeFlavourPreviewParameterProvider::class)
    flavour: ColorSchemeFlavour
) {
    // The theme wraps the call so the preview renders once for each flavour the provider supplies.
    PellatiaTheme(flavour) {
        PellatiaHeadlineText(text = "Headline")
    }
}
