package net.ixdavel.pellatia.feature.preview.ui.screen.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import net.ixdavel.design.atoms.PellatiaIcon
import net.ixdavel.design.atoms.text.BodyTextDefaults
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.design.molecules.buttons.FilledButtonDefaults
import net.ixdavel.design.molecules.buttons.PellatiaFilledButton
import net.ixdavel.pellatia.core.design.components.ThemedPreviews
import net.ixdavel.pellatia.core.design.theme.AppTheme

// Full-width button with an external link icon that reports a click on the third-party link.
@Composable
private fun PublicTransportActions(
    thirdPartyLabel: String,
    thirdPartyUri: String,
    modifier: Modifier = Modifier,
    onInteraction: (JourneyDetailsScreenInteraction) -> Unit = {},
) {
    // The click only hands the URI to onInteraction, so opening the link is left to whoever
    // receives the interaction.
    PellatiaFilledButton(
        modifier = modifier.fillMaxWidth(),
        onClick = { onInteraction(JourneyDetailsScreenInteraction.ThirdPartyClicked(thirdPartyUri)) },
        style = FilledButtonDefaults.primary(
            containerColor = AppTheme.colorExtensions.thirdPartyContainer,
        ),
    ) {
        // Keeps the icon and label 4 dp apart, centred on one line.
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PellatiaIcon(
                icon = PellatiaIcon.ExternalLink,
                tint = AppTheme.colorExtensions.thirdPartyContent,
            )
            // Icon tint and text colour share thirdPartyContent so both stay readable on the
            // thirdPartyContainer background.
            PellatiaBodyText(
                text = thirdPartyLabel,
                style = BodyTextDefaults.large(
                    contentColor = AppTheme.colorExtensions.thirdPartyContent,
                ),
            )
        }
    }
}

/**
 * A private function that only preview tooling calls, so the unused-member warning is suppressed;
 * one preview is rendered per state the provider yields.
 */
@ThemedPreviews
@Composable
@Suppress("UnusedPrivateMember")
private fun JourneyDetailsScreenPreview(
    @PreviewParameter(JourneyDetailsScreenPreviewParameterProvider::class)
    state: JourneyDetailsScreenState,
) {
    AppTheme {
        JourneyDetailsScreenBottomSheetScaffold(state = state)
    }
}
