package net.ixdavel.pellatia.feature.preview.ui.screen.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
private fun UninitializedJourneyDetailsScreenContent(
    modifier: Modifier = Modifier,
    onInteraction: (JourneyDetailsScreenInteraction) -> Unit = {},
) {
    Column(
        modifier = modifier
            .navigationBarsPadding()
            .padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 16.dp,
            ),
    ) {
        // Without details only the header is shown, so the sheet can still be closed through
        // DismissBottomSheet.
        JourneyDetailsHeader(onClose = { onInteraction(JourneyDetailsScreenInteraction.DismissBottomSheet) })
    }
}

@Composable
private fun ParkAndRideDetailsScreenContent(
    details: JourneyDetailsScreenState.ParkAndRideDetails,
    modifier: Modifier = Modifier,
    onInteraction: (JourneyDetailsScreenInteraction) -> Unit = {},
) {
    // navigationBarsPadding comes before verticalScroll, so the system bar inset stays outside the
    // scrolling area, while the 16.dp padding applied after it scrolls with the content.
    Column(
        modifier = modifier
            .navigationBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 16.dp,
            ),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        JourneyDetailsHeader(onClose = { onInteraction(JourneyDetailsScreenInteraction.DismissBottomSheet) })

        JourneyInfoBar(
            duration = details.travelDuration,
            transferCount = details.transferCount,
        )

        JourneyDetailsCard(details.steps)

        // Actions get the same onInteraction handler the header's close goes through.
        ParkAndRideActions(
            thirdPartyLabel = details.thirdPartyLabel,
            thirdPartyUri = details.thirdPartyUri,
            onInteraction = onInteraction,
        )
    }
}
