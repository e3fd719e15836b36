/*
 * Renders a static showcase of PellatiaHeadlineText as a column of samples on the theme's surface
 * color, padded by 16 dp. It first shows the three HeadlineTextDefaults sizes. It then shows four
 * AnnotatedString samples: a primary-colored span, mixed font sizes, a string annotation and a
 * highlighted background. Two samples capped at one and two lines come last. No state is kept, so
 * what appears depends on PellatiaTheme colors, PellatiaTypography sizes and the styles
 * HeadlineTextDefaults returns.
 */
package net.ixdavel.design.atoms.text

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import net.ixdavel.design.PellatiaTheme
import net.ixdavel.design.atoms.PellatiaTypography

/**
 * Keeps the sample as one stored lambda, so every use reuses the same instance; internal limits it
 * to this module.
 */
internal object ComposableSingletonsPellatiaHeadlineTextKt {
    val headlineTextSamples: @Composable() (() -> Unit) = 
        @androidx.compose.runtime.Composable { 
            // Padding is applied after background, so the 16 dp inset is painted with the surface
            // color as well.
            val modifier = Modifier.background(PellatiaTheme.colors.surface).padding(16.dp)
            // Samples appear in the order they are called here, top first.
            Column(
                modifier = modifier,
                content = {
                    PellatiaHeadlineText(
                        text = "Large Headline Text",
                        modifier = Modifier,
                        style = HeadlineTextDefaults.large()
                    )
                    PellatiaHeadlineText(
                        text = "Normal Headline Text",
                        style = HeadlineTextDefaults.normal()
                    )
                    PellatiaHeadlineText(
                        text = "Small Headline Text",
                        style = HeadlineTextDefaults.small()
                    )
                    val annotatedString =
                        buildAnnotatedString {
                                append("This is the ")
                                withStyle(
                                    style = SpanStyle(color = PellatiaTheme.colors.primary)
                                ) {
                                    // The primary color applies from index 12 until 25; the text
                                    // before and after keeps the base style.
                                    append("pellatia primary")
                                }
                                append(" color.")
                            }
                    PellatiaHeadlineText(text = annotatedString)
                    val colorAnnotatedString =
                        buildAnnotatedString {
                                withStyle(
                                    style = SpanStyle(
                                        fontSize = PellatiaTypography.Body.small.fontSize
                                    )
                                ) {
                                    // Sizes come from the body scale, not a headline one. The
                                    // first 13 characters use PellatiaTypography.Body.small and the
                                    // next 10 use Body.large, overriding the headline style's size
                                    // on those ranges.
                                    append("Small start, ")
                                }

                                withStyle(
                                    style = SpanStyle(
                                        fontSize = PellatiaTypography.Body.large.fontSize
                                    )
                                ) {
                                    append("large end.")
                                }
                            }
                    PellatiaHeadlineText(text = colorAnnotatedString)
                    val linkAnnotatedString =
                        buildAnnotatedString {
                                append("Visit ")

                                pushStringAnnotation(tag = "URL", annotation = "https://maps.example")
                                withStyle(
                                    style = SpanStyle(color = PellatiaTheme.colors.primary)
                                ) {
                                    // pop() ends the URL annotation begun at index 6, giving it
                                    // the range 6 until 18; without it the annotation would run to
                                    // the end of the text. The annotation adds no styling, which
                                    // is why withStyle sets the color.
                                    append("maps.example")
                                }
                                pop()

                                append(" for more info.")
                            }
                    PellatiaHeadlineText(text = linkAnnotatedString)
                    val complexAnnotatedString =
                        buildAnnotatedString {
                                append("Important: ")
                                withStyle(
                                    style = SpanStyle(background = PellatiaTheme.colors.destructive)
                                ) {
                                    // The highlight is a background, so the text color is
                                    // unchanged; it covers indices 11 until 31.
                                    append("Read this carefully.")
                                }
                            }
                    PellatiaHeadlineText(text = complexAnnotatedString)
                    PellatiaHeadlineText(
                        text = "Very long single line Body Text which is far too long",
                        style = HeadlineTextDefaults.normal(maxLines = 1)
                    )
                    PellatiaHeadlineText(
                        text = "Very long body text with a line number constraint of 2. Hence the rest of the text is clipped.",
                        style = HeadlineTextDefaults.normal(maxLines = 2)
                    )
                }
            )
        }

}
