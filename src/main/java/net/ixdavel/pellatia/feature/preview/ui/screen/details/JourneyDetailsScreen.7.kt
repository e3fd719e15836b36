package net.ixdavel.pellatia.feature.preview.ui.screen.details

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import net.ixdavel.pellatia.core.design.theme.AppTheme

// Draws a journey stop marker: a small circle with the route segment lines above and below it,
// dotted where the adjacent step is a walk step.
@Composable
private fun JourneyStopMarker(
    previousStep: JourneyDetailsScreenState.JourneyStep?,
    nextStep: JourneyDetailsScreenState.JourneyStep?,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.width(24.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Both halves take equal weight, so the lines meet at mid-height, where the centered
            // circle sits.
            SegmentLine(
                color = getLineColor(previousStep),
                modifier = Modifier.weight(1f),
                effect =
                    if (previousStep is JourneyDetailsScreenState.JourneyStep.WalkStep) {
                        getLineDottedPathEffect()
                    } else {
                        // No path effect for any non-walk step, including a missing (null) step.
                        null
                    },
            )
            // Same rule as above, applied to the step that follows this stop.
            SegmentLine(
                color = getLineColor(nextStep),
                modifier = Modifier.weight(1f),
                effect =
                    if (nextStep is JourneyDetailsScreenState.JourneyStep.WalkStep) {
                        getLineDottedPathEffect()
                    } else {
                        null
                    },
                flip = true,
            )
        }

        // Declared after the Column so it draws on top, and its filled background covers where the
        // two lines meet inside the ring.
        Box(
            modifier =
                Modifier
                    .size(8.dp)
                    .clip(CircleShape)
                    .border(1.dp, AppTheme.colorExtensions.publicTransport, CircleShape)
                    .background(AppTheme.colors.surfaceCard, CircleShape),
        )
    }
}
