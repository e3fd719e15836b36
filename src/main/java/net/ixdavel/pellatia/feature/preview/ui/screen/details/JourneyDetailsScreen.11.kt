package net.ixdavel.pellatia.feature.preview.ui.screen.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.ixdavel.design.atoms.PellatiaIcon
import net.ixdavel.design.atoms.text.BodyTextDefaults
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.design.molecules.buttons.PellatiaFilledButton
import net.ixdavel.design.molecules.buttons.PellatiaTextButton
import net.ixdavel.pellatia.feature.preview.R

// Park-and-ride actions: a third-party link button and a start-navigation button.
@Composable
private fun ParkAndRideActions(
    thirdPartyLabel: String,
    thirdPartyUri: String,
    modifier: Modifier = Modifier,
    onInteraction: (JourneyDetailsScreenInteraction) -> Unit = {},
) {
    // Keyed on both the URI and the callback, so the click lambda keeps its identity across
    // recompositions but is rebuilt when either changes; dropping a key would report a stale URI
    // or call an old handler.
    val onThirdPartyClick = remember(thirdPartyUri, onInteraction) {
        { onInteraction(JourneyDetailsScreenInteraction.ThirdPartyClicked(thirdPartyUri)) }
    }
    // Centring only affects the text button, which wraps its content.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(space = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PellatiaTextButton(onClick = onThirdPartyClick) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(space = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                PellatiaIcon(PellatiaIcon.ExternalLink)
                PellatiaBodyText(
                    text = thirdPartyLabel,
                    style = BodyTextDefaults.large()
                )
            }
        }
        // Spans the full width, unlike the centred link above; its lambda is rebuilt on each
        // composition, so it always calls the current handler.
        PellatiaFilledButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = { onInteraction(JourneyDetailsScreenInteraction.StartNavigationClicked) },
            content = {
                PellatiaBodyText(
                    text = stringResource(R.string.preview_details_action_start_navigation),
                    style = BodyTextDefaults.large()
                )
            }
        )
    }
}
