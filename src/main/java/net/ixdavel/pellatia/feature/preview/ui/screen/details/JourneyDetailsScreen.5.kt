package net.ixdavel.pellatia.feature.preview.ui.screen.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.ConfigurationCompat
import java.util.Locale
import net.ixdavel.design.atoms.PellatiaIcon
import net.ixdavel.design.atoms.text.BodyTextDefaults
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.pellatia.feature.preview.R
import net.ixdavel.pellatia.feature.preview.ui.formatter.TimestampFormatter

@Composable
private fun Endpoint(endpoint: JourneyDetailsScreenState.JourneyStep.EndpointStep, modifier: Modifier = Modifier) {
    // Reading the configuration here makes this recompose when it changes, and keying remember on
    // it re-derives the locale only then.
    val configuration = LocalConfiguration.current
    // Primary locale of the current configuration, falling back to the JVM default
    val locale = remember(configuration) {
        ConfigurationCompat.getLocales(configuration)[0] ?: Locale.getDefault()
    }
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The time sits right-aligned in a fixed 42dp column, so the icon starts at the same x
        // whatever the width of the time text.
        Row(
            modifier = Modifier.width(42.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.End,
        ) {
            PellatiaBodyText(
                text = TimestampFormatter.format(endpoint.time, locale),
                style = BodyTextDefaults.normal(),
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        PellatiaIcon(endpoint.icon)
        Spacer(modifier = Modifier.width(8.dp))
        PellatiaBodyText(
            text = endpoint.label ?: stringResource(R.string.feature_preview_current_position),
            modifier = Modifier.weight(1f),
            style = BodyTextDefaults.normal(),
        )
    }
}

@Composable
private fun Stopover(stopover: JourneyDetailsScreenState.JourneyStep.StopoverStep, previousEntry: JourneyDetailsScreenState.JourneyStep, nextEntry: JourneyDetailsScreenState.JourneyStep, modifier: Modifier = Modifier) {
    // Intrinsic min height gives the row a finite height taken from its content, which children
    // can fill.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        JourneyStopTime(
            arrivalTime = stopover.arrivalTime,
            departureTime = stopover.departureTime,
        )
        // The neighbouring steps are used only by the marker.
        JourneyStopMarker(
            previousEntry = previousEntry,
            nextEntry = nextEntry,
            modifier = Modifier.padding(horizontal = 8.dp)
        )
        PellatiaBodyText(
            text = stopover.label,
            modifier = Modifier.weight(1f),
            style = BodyTextDefaults.normal(),
        )
    }
}
