package net.ixdavel.pellatia.feature.preview.ui.screen.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.os.ConfigurationCompat
import java.util.Locale
import net.ixdavel.design.atoms.PellatiaIcon
import net.ixdavel.design.atoms.text.BodyTextDefaults
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.pellatia.core.design.theme.AppTheme
import net.ixdavel.pellatia.feature.preview.ui.formatter.DurationFormatter
import net.ixdavel.pellatia.feature.preview.ui.formatter.LengthFormatter

// Draws the walking segment of a journey: its icon, a dotted line and its duration and distance.
@Composable
private fun WalkSegment(
    walkSegment: JourneyDetailsScreenState.JourneyStep.WalkStep,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val locale =
        remember(configuration) {
            // Uses the first locale of the current configuration and falls back to the JVM default
            // when that list is empty. Keyed on configuration so a language change is picked up.
            ConfigurationCompat.getLocales(configuration)[0] ?: Locale.getDefault()
        }
    // Sizing the row to its minimum intrinsic height, and at least 56dp, gives the segment line a
    // bounded height to match the text.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .heightIn(min = 56.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Fixed 42dp width with the icon aligned to the end keeps the line at the same x position
        // whatever the icon's width.
        Row(
            modifier = Modifier.width(42.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PellatiaIcon(imageVector = walkSegment.icon, tint = AppTheme.colors.onSurfaceSecondary)
        }

        Spacer(modifier = Modifier.width(8.dp))

        SegmentLine(
            color = AppTheme.colors.onSurfaceSecondary,
            effect = getLineDottedPathEffect(),
        )

        Spacer(modifier = Modifier.width(8.dp))

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(16.dp))

            // Weight takes the height left between the two 16dp spacers. Duration and distance
            // share one line, separated by a bullet.
            PellatiaBodyText(
                text =
                    listOf(
                        DurationFormatter.format(walkSegment.duration, context),
                        LengthFormatter.format(walkSegment.distance, locale),
                    ).joinToString(" • "),
                style =
                    BodyTextDefaults.normal(
                        color = AppTheme.colors.onSurfaceSecondary,
                        maxLines = 1,
                    ),
                modifier = Modifier.weight(1f),
            )

            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
