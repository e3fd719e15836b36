/*
 * Shows the maneuver after the current one as one vertically centred row: a bold body text giving
 * the distance to it, then its icon. All data comes from the FollowUpManeuver passed in, and the
 * composable keeps no state of its own.
 */
package net.ixdavel.pellatia.screen.navigation.components.maneuver.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import net.ixdavel.design.atoms.text.BodyTextDefaults
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.design.atoms.PellatiaSize
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.design.theme.AppTheme
import net.ixdavel.pellatia.screen.navigation.components.maneuver.ManeuverCardUiState

@Composable
fun ManeuverFollowUp(
    followUpManeuver: ManeuverCardUiState.ManeuverInfo.SecondaryInfo.FollowUpManeuver,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Joins the localized R.string.after text and both distance parts with single spaces. For
        // example, Pair("200", "m") reads as the after string followed by "200 m".
        PellatiaBodyText(
            text = "${stringResource(R.string.after)} ${followUpManeuver.distance.first} ${followUpManeuver.distance.second}",
            modifier = Modifier.padding(end = 16.dp),
            style = BodyTextDefaults.normal(bold = true)
        )
        // The icon is tinted with the theme's onSurfacePrimary colour. The null content
        // description leaves it out of accessibility reading, so the text carries the meaning.
        Image(
            painter = painterResource(id = followUpManeuver.iconId),
            colorFilter = ColorFilter.tint(AppTheme.colors.onSurfacePrimary),
            contentDescription = null,
            modifier = Modifier.size(PellatiaSize.Icon.large)
        )
    }
}
