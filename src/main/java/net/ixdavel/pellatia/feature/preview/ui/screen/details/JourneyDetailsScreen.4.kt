package net.ixdavel.pellatia.feature.preview.ui.screen.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.ConfigurationCompat
import java.util.Locale
import kotlinx.collections.immutable.ImmutableList
import net.ixdavel.design.atoms.PellatiaShapes
import net.ixdavel.design.atoms.text.HeadlineTextDefaults
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.design.atoms.text.PellatiaHeadlineText
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.pellatia.core.design.theme.AppTheme
import net.ixdavel.pellatia.feature.preview.R
import net.ixdavel.pellatia.feature.preview.ui.formatter.ArrivalTimeFormatter
import net.ixdavel.pellatia.feature.preview.ui.formatter.DurationFormatter

@Composable
private fun JourneyInfoBar(
    travelDuration: Duration,
    transferCount: Int,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // The configuration's locale list can be empty, so its first entry may be null; the JVM
    // default locale is used then so arrival time formatting always has a locale.
    val locale = ConfigurationCompat.getLocales(configuration)[0] ?: Locale.getDefault()

    val formattedDuration = DurationFormatter.format(travelDuration, context)
    // The count is prefixed to one fixed string, so the same label follows every count, including
    // 0 and 1.
    val formattedTransferCount =
        transferCount.toString() + " " + stringResource(R.string.feature_preview_transfer_count_expanded)
    val formattedArrivalTime = ArrivalTimeFormatter.format(travelDuration, locale)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The three parts are joined by U+2022 bullets, giving for example "<duration> • 2
        // <transfers label> • <arrival time>".
        PellatiaBodyText(
            text = "$formattedDuration \u2022 $formattedTransferCount \u2022 $formattedArrivalTime"
        )
    }
}

@Composable
private fun JourneyDetailsCard(
    steps: ImmutableList<JourneyDetailsScreenState.JourneyStep>,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters: the shadow is drawn before clipping so it stays visible, the clip
    // comes before the background so the fill follows the card shape, and the padding comes last
    // so it insets the content inside the coloured area.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .shadow(
                    elevation = 1.dp,
                    shape = PellatiaShapes.surfaceCard,
                ).clip(PellatiaShapes.surfaceCard)
                .background(AppTheme.colors.surfaceCard)
                .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PellatiaHeadlineText(
            stringResource(R.string.feature_preview_your_route),
            style = HeadlineTextDefaults.small(),
        )
        Spacer(modifier = Modifier.height(16.dp))

        // getOrNull gives null before the first and after the last step, and null is never an
        // EndpointStep, so edge segments get false for that side.
        steps.forEachIndexed { index, step ->
            // The neighbouring steps tell segments whether they connect to an endpoint.
            val previous: JourneyDetailsScreenState.JourneyStep? = steps.getOrNull(index - 1)
            val next: JourneyDetailsScreenState.JourneyStep? = steps.getOrNull(index + 1)

            when (step) {
                is JourneyDetailsScreenState.JourneyStep.EndpointStep -> Endpoint(step)

                is JourneyDetailsScreenState.JourneyStep.StopoverStep -> Stopover(step, previous, next)

                is JourneyDetailsScreenState.JourneyStep.DriveStep ->
                    DriveSegment(
                        step,
                        previous is JourneyDetailsScreenState.JourneyStep.EndpointStep,
                        next is JourneyDetailsScreenState.JourneyStep.EndpointStep,
                    )

                is JourneyDetailsScreenState.JourneyStep.WalkStep -> WalkSegment(step)

                is JourneyDetailsScreenState.JourneyStep.PublicTransportStep ->
                    PublicTransportSegment(
                        step,
                        previous is JourneyDetailsScreenState.JourneyStep.EndpointStep,
                        next is JourneyDetailsScreenState.JourneyStep.EndpointStep,
                    )
            }
        }
    }
}
