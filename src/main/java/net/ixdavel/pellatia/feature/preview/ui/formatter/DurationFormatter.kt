/*
 * Builds short text made of a number, a space and a localized unit abbreviation.
 * HourSingleDurationFormatter picks a single value and unit for the duration, and that unit is
 * then mapped to a string resource.
 */
package net.ixdavel.pellatia.feature.preview.ui.formatter

import android.content.Context

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.formatter.duration.FormattedDuration
import net.ixdavel.multiplatform.core.units.formatter.duration.HourSingleDurationFormatter
import net.ixdavel.pellatia.feature.preview.R

object DurationFormatter {
    fun format(
        duration: Duration,
        context: Context
    ): String {
        val formattedDuration = HourSingleDurationFormatter().formatSingle(duration)
        return formattedDuration.value + " " + getFormattedDurationUnit(formattedDuration.unit, context)
    }

    private fun getFormattedDurationUnit(
        unit: FormattedDuration.Unit,
        context: Context
    ): String {
        // Day, hour and minute each have their own abbreviation. Any other unit, including
        // seconds, falls to the second abbreviation.
        return when (unit) {
            FormattedDuration.Unit.DAY -> context.getString(R.string.feature_preview_unit_abbreviation_day)
            FormattedDuration.Unit.HOUR -> context.getString(R.string.unit_abbreviation_hour)
            FormattedDuration.Unit.MINUTE -> context.getString(R.string.unit_abbreviation_minute)
            else -> context.getString(R.string.feature_preview_unit_abbreviation_second)
        }
    }
}
