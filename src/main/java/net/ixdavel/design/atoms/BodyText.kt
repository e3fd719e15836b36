/*
 * Renders themed body text. PellatiaBodyText passes its arguments unchanged to the deprecated
 * BodyText, which unpacks a BodyTextStyle into a Material 3 Text call. The style sets the
 * upper-casing, color, alignment and whether the text is cut to one line. The default style comes
 * from BodyTextDefaults.normal, which reads PellatiaTheme colors during composition.
 */
package net.ixdavel.design.atoms

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewParameter
import net.ixdavel.design.ColorSchemeFlavourPreviewParameterProvider
import net.ixdavel.design.LightDarkPreviews
import net.ixdavel.design.PellatiaTheme
import net.ixdavel.design.atoms.colorscheme.ColorSchemeFlavour

/**
 * A simple text component for body text.
 *
 * @param text the text to be displayed
 * @param modifier the modifier to be applied to the text
 * @param style the style of the text
 */
@Composable
fun PellatiaBodyText(
    text: String,
    modifier: Modifier = Modifier,
    style: BodyTextStyle = BodyTextDefaults.normal()
) {
    // Delegates so both entry points render identically; the public parameter style maps onto
    // bodyTextStyle.
    BodyText(
        text = text,
        modifier = modifier,
        bodyTextStyle = style
    )
}

/**
 * The ReplaceWith expression lets the IDE rewrite each call and rename bodyTextStyle to style. The
 * import string must match PellatiaBodyText's package.
 */
@Deprecated(
    message = "Will be removed in the future",
    replaceWith = ReplaceWith(
        "PellatiaBodyText(text, modifier, style = bodyTextStyle)",
        "net.ixdavel.design.atoms.PellatiaBodyText"
    )
)
@Composable
fun BodyText(
    text: String,
    modifier: Modifier = Modifier,
    bodyTextStyle: BodyTextStyle = BodyTextDefaults.normal()
) {
    // singleLine drives overflow and maxLines together: true gives one line ending in an ellipsis,
    // false allows Int.MAX_VALUE lines with Clip. With allCaps set, "Normal Text" is drawn as
    // "NORMAL TEXT".
    Text(
        text = if (bodyTextStyle.allCaps) text.uppercase() else text,
        modifier = modifier,
        color = bodyTextStyle.color,
        textAlign = bodyTextStyle.textAlign,
        overflow = if (bodyTextStyle.singleLine) TextOverflow.Ellipsis else TextOverflow.Clip,
        maxLines = if (bodyTextStyle.singleLine) 1 else Int.MAX_VALUE,
        style = bodyTextStyle.textStyle
    )
}

@LightDarkPreviews
@Composable
fun BodyTextPreview(
    @PreviewParameter(ColorSchemeFlavourPreviewParameterProvider::class) colorSchemeFlavour: ColorSchemeFlavour
) {
    // The dark flag follows the preview's system setting through isSystemInDarkTheme.
    PellatiaTheme(colorSchemeFlavour, isSystemInDarkTheme()) {
        PellatiaBodyText("Larger Text", style = BodyTextDefaults.large())
        PellatiaBodyText("Normal Text")
        PellatiaBodyText("Smaller Text", style = BodyTextDefaults.small())
    }
}
