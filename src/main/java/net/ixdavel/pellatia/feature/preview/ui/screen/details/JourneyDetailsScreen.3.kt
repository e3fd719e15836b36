package net.ixdavel.pellatia.feature.preview.ui.screen.details

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.ixdavel.design.atoms.PellatiaIcon
import net.ixdavel.design.atoms.text.PellatiaHeadlineText
import net.ixdavel.pellatia.core.design.theme.AppTheme
import net.ixdavel.pellatia.feature.preview.R

@Composable
private fun PublicTransportDetailsScreenContent(
    details: JourneyDetailsScreenState.PublicTransportDetails,
    modifier: Modifier = Modifier,
    onInteraction: (JourneyDetailsScreenInteraction) -> Unit = {},
) {
    // Insets come before verticalScroll, so the navigation bar area stays outside the scrolling
    // viewport. Padding after it sits inside the scrolled content, so the 16dp bottom gap scrolls
    // into view at the end.
    Column(
        modifier =
            modifier
                .navigationBarsPadding()
                .verticalScroll(rememberScrollState())
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Closing only emits DismissBottomSheet; the caller decides how to hide the sheet.
        JourneyDetailsHeader(onCloseClicked = { onInteraction(JourneyDetailsScreenInteraction.DismissBottomSheet) })
        JourneyInfoBar(
            duration = details.travelDuration,
            transferCount = details.transferCount,
        )
        JourneyDetailsCard(
            steps = details.steps,
        )

        PublicTransportActions(
            thirdPartyLabel = details.thirdPartyLabel,
            thirdPartyUri = details.thirdPartyUri,
            onInteraction = onInteraction,
        )
    }
}

@Composable
private fun JourneyDetailsHeader(
    modifier: Modifier = Modifier,
    onCloseClicked: () -> Unit = {},
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 lets the title take all remaining width, which pushes the close button to the
        // end of the row.
        PellatiaHeadlineText(
            text = stringResource(R.string.feature_preview_route_details),
            modifier = Modifier.weight(1f),
        )
        // clip comes before clickable so the press ripple stays inside the circle. Padding after
        // clickable adds 4dp of tappable area on each side of the icon.
        Box(
            modifier =
                Modifier
                    .clip(CircleShape)
                    .clickable(onClick = onCloseClicked)
                    .padding(4.dp),
            contentAlignment = Alignment.Center,
        ) {
            PellatiaIcon(
                icon = PellatiaIcon.XFilled,
                tint = AppTheme.colors.onSurfaceSecondary,
            )
        }
    }
}
