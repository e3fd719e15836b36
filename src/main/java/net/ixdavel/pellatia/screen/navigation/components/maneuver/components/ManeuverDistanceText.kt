/*
 * Lays out a distance held as two strings side by side in a Row. The first part uses the style the
 * caller passes, and the second always uses the small headline style, with both baselines lined
 * up.
 */
package net.ixdavel.pellatia.screen.navigation.components.maneuver.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import kotlin.Pair

import net.ixdavel.design.atoms.text.HeadlineTextDefaults
import net.ixdavel.design.atoms.text.HeadlineTextStyle
import net.ixdavel.design.atoms.text.PellatiaHeadlineText

@Composable
fun ManeuverDistanceText(
    distance: Pair<String, String>,
    distanceTextStyle: HeadlineTextStyle,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Putting alignByBaseline on both children overrides the Row's Top alignment. Texts of
        // different sizes then share one baseline instead of lining up their top edges.
        PellatiaHeadlineText(
            text = distance.first,
            modifier = Modifier.alignByBaseline(),
            style = distanceTextStyle,
        )

        PellatiaHeadlineText(
            text = distance.second,
            modifier = Modifier
                .alignByBaseline()
                .padding(start = 2.dp),
            style = HeadlineTextDefaults.small(),
        )
    }
}
