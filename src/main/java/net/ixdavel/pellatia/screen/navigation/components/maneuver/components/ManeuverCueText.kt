/*
 * Shows a maneuver's cue as a single row and animates between rows with AnimatedContent whenever
 * the cue changes. A null cue renders nothing. An optional bullet separator comes first. When the
 * cue has a label, a road shield is drawn, followed by the destination name or by the full label
 * if there is no destination name. Without a label, only the full label is shown.
 */
package net.ixdavel.pellatia.screen.navigation.components.maneuver.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.ixdavel.design.PellatiaTheme
import net.ixdavel.design.atoms.text.BodyTextDefaults
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.multiplatform.navigation.model.Maneuver

@Composable
fun ManeuverCueText(
    cue: Maneuver.Cue?,
    showSeparator: Boolean,
    modifier: Modifier = Modifier,
) {
    // The cue itself is the animation target, so any change to a cue that is not equal, including
    // a change to or from null, runs the transition.
    AnimatedContent(
        targetState = cue,
        label = "maneuver_cue_animation",
        modifier = modifier,
    ) { targetCue ->
        if (targetCue != null) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (showSeparator) {
                    // Horizontal padding on the bullet spaces it from the preceding content and
                    // from the text that follows.
                    PellatiaBodyText(
                        text = "•",
                        modifier = Modifier.padding(horizontal = 8.dp),
                        style = BodyTextDefaults.large(color = PellatiaTheme.colors.onSurfacePrimary, maxLines = 1),
                    )
                }
                // Every text in this row uses the large body style and is limited to one line.
                val roadTexts = targetCue.label
                if (roadTexts != null) {
                    ManeuverRoadShield(cueLabel = roadTexts)

                    val destinationName = roadTexts.destinationName
                    if (destinationName != null) {
                        // Only the destination name gets start padding, which separates it from
                        // the shield drawn just before it.
                        PellatiaBodyText(
                            text = destinationName,
                            modifier = Modifier.padding(start = 8.dp),
                            style = BodyTextDefaults.large(color = PellatiaTheme.colors.onSurfacePrimary, maxLines = 1),
                        )
                    } else {
                        PellatiaBodyText(
                            text = targetCue.fullLabel,
                            style = BodyTextDefaults.large(color = PellatiaTheme.colors.onSurfacePrimary, maxLines = 1),
                        )
                    }
                } else {
                    PellatiaBodyText(
                        text = targetCue.fullLabel,
                        style = BodyTextDefaults.large(color = PellatiaTheme.colors.onSurfacePrimary, maxLines = 1),
                    )
                }
            }
        }
    }
}
