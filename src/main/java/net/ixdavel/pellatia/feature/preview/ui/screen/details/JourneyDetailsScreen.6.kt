package net.ixdavel.pellatia.feature.preview.ui.screen.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.core.os.ConfigurationCompat
import java.util.Locale
import net.ixdavel.design.atoms.text.BodyTextDefaults
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.multiplatform.core.units.Timestamp
import net.ixdavel.pellatia.feature.preview.ui.formatter.TimestampFormatter

// Journey stop time display: a row holding a column with the arrival and
// departure times, formatted for the current locale.

@Composable
private fun JourneyStopTime(
    arrivalTime: Timestamp?,
    departureTime: Timestamp,
    modifier: Modifier = Modifier,
) {
    val configuration = LocalConfiguration.current
    // Keyed on the configuration so a runtime locale change recomputes the formatting locale;
    // otherwise it is reused across recompositions.
    val locale =
        remember(configuration) {
            // An empty locale list yields null here, so the default JVM locale is used instead.
            ConfigurationCompat.getLocales(configuration)[0] ?: Locale.getDefault()
        }

    // The fixed 42dp width with End arrangement keeps the times right-aligned.
    Row(
        modifier = modifier.width(42.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.End,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Arrival is optional; when null only the departure line appears, which is always
            // shown.
            if (arrivalTime != null) {
                PellatiaBodyText(
                    text = TimestampFormatter.format(arrivalTime, locale),
                    textStyle = BodyTextDefaults.normal(maxLines = 1),
                )
            }
            PellatiaBodyText(
                text = TimestampFormatter.format(departureTime, locale),
                textStyle = BodyTextDefaults.normal(maxLines = 1),
            )
        }
    }
}
