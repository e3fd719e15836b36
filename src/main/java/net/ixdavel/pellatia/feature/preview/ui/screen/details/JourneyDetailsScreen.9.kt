package net.ixdavel.pellatia.feature.preview.ui.screen.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.ixdavel.design.atoms.PellatiaIcon
import net.ixdavel.design.atoms.text.BodyTextDefaults
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.pellatia.core.design.theme.AppTheme
import net.ixdavel.pellatia.feature.preview.R
import net.ixdavel.pellatia.feature.preview.ui.formatter.DurationFormatter

// Draws one public transport segment: its icon, the dividing line, the label and the
// duration and station count.
@Composable
private fun PublicTransportSegment(
    step: JourneyDetailsScreenState.JourneyStep.PublicTransportStep,
    isFirstLineSegment: Boolean,
    isLastLineSegment: Boolean,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .heightIn(min = 56.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The fixed 42dp box with end alignment puts the line's start 50dp (42 + 8) from the row
        // start whatever the icon's width.
        Row(
            modifier = Modifier
                .width(42.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PellatiaIcon(
                data = step.icon,
                tintColor = AppTheme.colorExtensions.publicTransport
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        // A first segment's line starts 8dp below the top and a last one's ends 8dp above the
        // bottom; a segment that is both gets only the top inset.
        SegmentLine(
            color = AppTheme.colorExtensions.publicTransport,
            modifier = if (isFirstLineSegment) {
                Modifier
                    .padding(top = 8.dp)
            } else if (isLastLineSegment) {
                Modifier
                    .padding(bottom = 8.dp)
            } else {
                Modifier
            },
        )

        Spacer(modifier = Modifier.width(8.dp))

        Column(modifier = Modifier.weight(1f)) {
            Spacer(modifier = Modifier.height(16.dp))

            // With no label, only the duration row is shown.
            step.label?.let { label ->
                PellatiaBodyText(
                    text = label,
                    style = BodyTextDefaults.normal(
                        maxLines = 1,
                        color = AppTheme.colors.onSurfaceSecondary,
                    ),
                )
            }

            Row(
                verticalAlignment = Alignment.Top,
            ) {
                // Null parts are dropped, so " • " only appears between present values; a station
                // count of 4.0 becomes "4 " plus the stations text.
                PellatiaBodyText(
                    text = listOfNotNull(
                        DurationFormatter.format(step.duration, context),
                        step.stationCount?.let { "${it.toInt()} ${stringResource(R.string.feature_preview_stations)}" },
                    ).joinToString(" • "),
                    style = BodyTextDefaults.normal(
                        maxLines = 1,
                        color = AppTheme.colors.onSurfaceSecondary,
                    )
                )
            }

            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
