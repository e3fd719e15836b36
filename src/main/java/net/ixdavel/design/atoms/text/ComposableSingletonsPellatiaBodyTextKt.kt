/*
 * Renders a static showcase of PellatiaBodyText variants, one per row, inside a single Column on the
 * theme's surface color. It covers the three BodyTextDefaults sizes, then four AnnotatedString
 * samples: a colored span, mixed font sizes, a string annotation and a background highlight. It
 * ends with two samples limited by maxLines. Nothing is remembered or mutated, so the output
 * depends only on PellatiaTheme colors, PellatiaTypography sizes and the styles the defaults return.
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
 * Stored as a val in an object, so all callers share one lambda instance instead of a new one
 * being built per composition.
 */
internal object ComposableSingletonsPellatiaBodyTextKt {
    val bodyTextSamples: @Composable() (() -> Unit) = 
        @androidx.compose.runtime.Composable { 
            // Background comes before padding, so the surface color also fills the 16 dp padding;
            // reversing them would leave the padding uncolored.
            val modifier = Modifier.background(PellatiaTheme.colors.surface).padding(16.dp)
            // Children stack top to bottom in call order, so the order of the calls below is the
            // order on screen.
            Column(
                modifier = modifier,
                content = {
                    PellatiaBodyText(
                        text = "Large Body Text",
                        style = BodyTextDefaults.large()
                    )
                    PellatiaBodyText(
                        text = "Normal Body Text",
                        style = BodyTextDefaults.normal()
                    )
                    PellatiaBodyText(
                        text = "Small Body Text",
                        style = BodyTextDefaults.small()
                    )
                    val annotatedString =
                        buildAnnotatedString {
                                append("This is the ")
                                withStyle(
                                    style = SpanStyle(color = PellatiaTheme.colors.primary)
                                ) {
                                    // Only this span is primary-colored: the 12-character prefix
                                    // places it at 12 until 25, and the trailing text stays
                                    // unstyled.
                                    append("pellatia primary")
                                }
                                append(" color.")
                            }
                    PellatiaBodyText(text = annotatedString)
                    val colorAnnotatedString =
                        buildAnnotatedString {
                                withStyle(
                                    style = SpanStyle(
                                        fontSize = PellatiaTypography.Body.small.fontSize
                                    )
                                ) {
                                    // These spans set font size, not color: characters 0 until 13
                                    // take the small body size and 13 until 23 take the large one.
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
                    PellatiaBodyText(text = colorAnnotatedString)
                    val linkAnnotatedString =
                        buildAnnotatedString {
                                append("Visit ")

                                pushStringAnnotation(tag = "URL", annotation = "https://maps.example")
                                withStyle(
                                    style = SpanStyle(color = PellatiaTheme.colors.primary)
                                ) {
                                    // The URL annotation opened at index 6 is closed by pop() at
                                    // 18, so it covers only this text. Without pop() it would stay
                                    // open to the end and include the trailing sentence. The color
                                    // here comes from withStyle, not from the annotation.
                                    append("maps.example")
                                }
                                pop()

                                append(" for more info.")
                            }
                    PellatiaBodyText(text = linkAnnotatedString)
                    val complexAnnotatedString =
                        buildAnnotatedString {
                                append("Important: ")
                                withStyle(
                                    style = SpanStyle(background = PellatiaTheme.colors.destructive)
                                ) {
                                    // The destructive color is drawn as a background behind the
                                    // text, covering 11 until 31 after the unstyled prefix.
                                    append("Read this carefully.")
                                }
                            }
                    PellatiaBodyText(text = complexAnnotatedString)
                    PellatiaBodyText(
                        text = "Very long single line Body Text which is far too long",
                        style = BodyTextDefaults.normal(maxLines = 1)
                    )
                    PellatiaBodyText(
                        text = "Very long body text with a line number constraint of 2. Hence the rest of the text is clipped. Therefore you cannot read this anymore.",
                        style = BodyTextDefaults.normal(maxLines = 2)
                    )
                }
            )
        }

}
