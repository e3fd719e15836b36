/*
 * Draws a road-number shield for a maneuver cue. German Autobahn and Bundesstraße labels get a
 * shield background chosen by dark mode, with the label's shield text centered over it. Any other
 * label has no drawable, so nothing is drawn.
 */
package net.ixdavel.pellatia.screen.navigation.components.maneuver.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import net.ixdavel.design.PellatiaTheme
import net.ixdavel.design.atoms.text.BodyTextDefaults
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.design.LocalDarkModeEnabled
import net.ixdavel.multiplatform.navigation.model.Maneuver
import net.ixdavel.pellatia.R

@Composable
fun ManeuverRoadShield(cueLabel: Maneuver.Cue.Label, modifier: Modifier = Modifier) {
    // Dark mode is read from a composition local, so the drawable changes when the theme does.
    val roadShieldDrawable = getRoadShieldDrawable(cueLabel, LocalDarkModeEnabled.current)
    val roadShieldTextColor = getRoadShieldTextColor(cueLabel)
    // A null drawable means nothing is emitted at all, including the text.
    roadShieldDrawable?.let { shield ->
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            Image(painter = painterResource(shield), contentDescription = null)
            PellatiaBodyText(
                text = cueLabel.shield,
                style = BodyTextDefaults.small(color = roadShieldTextColor, bold = true)
            )
        }
    }
}

/**
 * Each dark branch must come before its light fallback. For example, an Autobahn label with
 * isDarkTheme true takes the first branch, and with false the second.
 */
private fun getRoadShieldDrawable(shield: Maneuver.Cue.Label, isDarkTheme: Boolean) = when {
    shield is Maneuver.Cue.Label.GermanAutobahn && isDarkTheme -> R.drawable.ic_shield_motorway_de_dark
    shield is Maneuver.Cue.Label.GermanAutobahn -> R.drawable.ic_shield_motorway_de_light
    shield is Maneuver.Cue.Label.GermanBundesstrasse && isDarkTheme -> R.drawable.ic_shield_federal_highway_de_dark
    shield is Maneuver.Cue.Label.GermanBundesstrasse -> R.drawable.ic_shield_federal_highway_de_light
    else -> null
}

/**
 * Text color depends only on the label type, not on the theme. The theme fallback applies only to
 * labels that never reach the Box.
 */
@Composable
private fun getRoadShieldTextColor(label: Maneuver.Cue.Label) = when (label) {
    is Maneuver.Cue.Label.GermanAutobahn -> Color.White
    is Maneuver.Cue.Label.GermanBundesstrasse -> Color.Black
    else -> PellatiaTheme.colors.onSurfacePrimary
}
