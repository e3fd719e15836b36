/*
 * Renders a headline from a HeadlineTextStyle. PellatiaHeadlineText forwards its arguments
 * unchanged to the deprecated HeadlineText, which passes the style's color, alignment and text
 * style to a Material 3 Text and turns singleLine into line-limit and overflow settings.
 */
package net.ixdavel.design.atoms

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewParameter
import kotlin.ReplaceWith
import net.ixdavel.design.ColorSchemeFlavourPreviewParameterProvider
import net.ixdavel.design.LightDarkPreviews
import net.ixdavel.design.PellatiaTheme
import net.ixdavel.design.atoms.colorscheme.ColorSchemeFlavour

/**
 * This holds no logic of its own, so HeadlineText can only be deleted once its body moves here.
 */
@Composable
fun PellatiaHeadlineText(
    text: String,
    modifier: Modifier = Modifier,
    style: HeadlineTextStyle = HeadlineTextDefaults.normal()
) = HeadlineText(text, modifier, style)

@Deprecated(
    "Will be removed in the future",
    ReplaceWith(
        expression = "PellatiaHeadlineText(text, modifier, style = headlineTextStyle)",
        imports = ["net.ixdavel.design.atoms.PellatiaHeadlineText"]
    )
)
@Composable
fun HeadlineText(
    text: String,
    modifier: Modifier = Modifier,
    style: HeadlineTextStyle = HeadlineTextDefaults.normal()
) {
    // When singleLine is true, the text is capped at 1 line and ends in an ellipsis. When it is
    // false, maxLines is Int.MAX_VALUE, so the text wraps freely.
    Text(
        text = text,
        modifier = modifier,
        color = style.color,
        textAlign = style.textAlign,
        overflow = if (style.singleLine) TextOverflow.Ellipsis else TextOverflow.Clip,
        maxLines = if (style.singleLine) 1 else Int.MAX_VALUE,
        style = style.textStyle
    )
}

@LightDarkPreviews
@Composable
fun HeadlineTextPreview(
    @PreviewParameter(ColorSchemeFlavourPreviewParameterProvider::class)
    colorSchemeFlavour: ColorSchemeFlavour
) {
    // The preview is themed by each flavour the provider supplies and by the current system dark
    // setting.
    PellatiaTheme(colorSchemeFlavour, isSystemInDarkTheme()) {
        PellatiaHeadlineText("HeadlineText")
    }
}
