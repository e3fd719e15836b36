/*
 * Shows the lane assist hint as a horizontally scrolling row of lane icons. Drawable resources are
 * looked up from the lane info and turn command, and each one is drawn at 36dp and tinted with the
 * theme's primary on-surface color.
 */
package net.ixdavel.pellatia.screen.navigation.components.maneuver.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import net.ixdavel.design.PellatiaTheme
import net.ixdavel.multiplatform.navigation.ui.laneassist.LaneResourceProvider
import net.ixdavel.pellatia.screen.navigation.components.maneuver.ManeuverCardUiState

@Composable
fun ManeuverLaneAssist(
    laneAssist: ManeuverCardUiState.ManeuverInfo.SecondaryInfo.LaneAssist,
    modifier: Modifier = Modifier
) {
    // The provider decides which icons appear and in what order. This composable only draws them,
    // so an empty result gives an empty row.
    val resources = LaneResourceProvider.getResources(laneAssist.laneInfo, laneAssist.turnCommand)
    LazyRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Icons are decorative, with no content description, and are tinted at draw time to take
        // the theme color.
        items(resources) { resource ->
            Image(
                painter = painterResource(resource),
                contentDescription = null,
                modifier = Modifier.size(36.dp),
                colorFilter = ColorFilter.tint(PellatiaTheme.colors.onSurfacePrimary),
            )
        }
    }
}
