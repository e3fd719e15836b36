/*
 * Builds display text for metrics and their unit types from localized unit abbreviations, and
 * turns a Duration into an hours or minutes Metric. The two localizedString functions read string
 * resources with stringResource, so they must be called during composition. toMetric is a plain
 * function and can be called from anywhere.
 */
package net.ixdavel.pellatia.units

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.pellatia.core.common.R
import org.apache.commons.lang3.time.DurationFormatUtils

/**
 * Whole-hour count at which toMetric switches the hour part of its pattern from "H" to "HH".
 */
private const val HOUR_CUT_OFF = 10

@Composable
fun Metric.localizedString(): String {
    // UNKNOWN gives an empty string. Every other type gives the value, one space, then the unit
    // abbreviation.
    return when (type) {
        Metric.Type.UNKNOWN -> ""
        Metric.Type.MINUTES -> value + " " + stringResource(id = R.string.unit_abbreviation_minute)
        Metric.Type.HOURS -> value + " " + stringResource(id = R.string.unit_abbreviation_hour)
        Metric.Type.KILOMETERS -> value + " " + stringResource(id = R.string.unit_abbreviation_kilometer)
        Metric.Type.METERS -> value + " " + stringResource(id = R.string.unit_abbreviation_meter)
        Metric.Type.MILES -> value + " " + stringResource(id = R.string.unit_abbreviation_miles)
        Metric.Type.FEET -> value + " " + stringResource(id = R.string.unit_abbreviation_feet)
    }
}

@Composable
fun Metric.Type.localizedString(): String {
    return when (this) {
        Metric.Type.UNKNOWN -> ""
        Metric.Type.MINUTES -> stringResource(id = R.string.unit_abbreviation_minute)
        Metric.Type.HOURS -> stringResource(id = R.string.unit_abbreviation_hour)
        Metric.Type.KILOMETERS -> stringResource(id = R.string.unit_abbreviation_kilometer)
        Metric.Type.METERS -> stringResource(id = R.string.unit_abbreviation_meter)
        Metric.Type.MILES -> stringResource(id = R.string.unit_abbreviation_miles)
        Metric.Type.FEET -> stringResource(id = R.string.unit_abbreviation_feet)
    }
}

/**
 * A duration of at least one whole hour becomes an HOURS metric formatted as hours and minutes, so
 * 90 minutes gives "1:30". A shorter duration becomes a MINUTES metric with the whole minute
 * count, so 45 minutes gives "45".
 */
fun Duration.toMetric(): Metric {
    return if (this.inWholeHours() >= 1) {
        val pattern =
            if (this.inWholeHours() >= HOUR_CUT_OFF) "HH:mm" else "H:mm"
        Metric(
            DurationFormatUtils.formatDuration(this.inWholeMilliseconds(), pattern),
            Metric.Type.HOURS
        )
    } else {
        Metric(this.inWholeMinutes().toString(), Metric.Type.MINUTES)
    }
}
