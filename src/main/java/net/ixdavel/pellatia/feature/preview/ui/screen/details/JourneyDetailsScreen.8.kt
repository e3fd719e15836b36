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

// Draws one drive step: its icon, a connecting line and its duration and distance text.
@Composable
private fun DriveSegment(
    driveSegment: JourneyDetailsScreenState.JourneyStep.DriveStep,
    isFirstLineSegment: Boolean,
    isLastLineSegment: Boolean,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val locale = remember(configuration) {
        // Uses the first configured locale, falling back to the JVM default when the list is
        // empty. It is recomputed only when the configuration changes.
        ConfigurationCompat.getLocales(configuration)[0] ?: Locale.getDefault()
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .heightIn(min = 56.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier.width(42.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PellatiaIcon(
                driveSegment.icon,
                tint = AppTheme.colors.primary,
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        // The line is cut short at the top of the first segment and at the bottom of the last one.
        SegmentLine(
            AppTheme.colors.primary,
            when {
                // A segment that is both first and last only gets the top inset, because the first
                // branch wins.
                isFirstLineSegment -> Modifier.padding(top = 8.dp)
                isLastLineSegment -> Modifier.padding(bottom = 8.dp)
                else -> Modifier
            },
        )
        Spacer(modifier = Modifier.width(8.dp))
        Column {
            Spacer(modifier = Modifier.height(16.dp))
            PellatiaBodyText(
                text = listOf(
                    DurationFormatter.format(driveSegment.duration, context),
                    LengthFormatter.format(driveSegment.distance, locale),
                ).joinToString(" \u2022 "),
                modifier = Modifier.weight(1f),
                style = BodyTextDefaults.normal(
                    color = AppTheme.colors.onSurfaceSecondary,
                    maxLines = 1,
                ),
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
