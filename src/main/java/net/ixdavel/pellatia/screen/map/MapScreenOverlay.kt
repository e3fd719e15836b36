package net.ixdavel.pellatia.screen.map

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import net.ixdavel.design.atoms.PellatiaIcon
import net.ixdavel.design.molecules.buttons.PellatiaMapOverlayButton

/**
 * What the map screen lays over the map: the number of drivers using the app, hidden while it is
 * not known.
 */
@Composable
fun MapScreenOverlay(state: MapScreenState, modifier: Modifier = Modifier) {
    state.activeUserCount?.let { count ->
        PellatiaMapOverlayButton(icon = PellatiaIcon.FaceWithCap, modifier = modifier, text = count.toString())
    }
}
