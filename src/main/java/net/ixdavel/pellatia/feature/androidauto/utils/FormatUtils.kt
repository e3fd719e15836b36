/*
 * Builds the duration and distance text for navigation as a SpannableString whose distance part
 * carries a DistanceSpan for the car host to render. It uses the same rounding and Distance
 * mapping as DistanceConverter, and it reads the unit preference on each call.
 */
package net.ixdavel.pellatia.feature.androidauto.utils

import android.text.SpannableString
import androidx.car.app.model.DistanceSpan
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.MeasurementSystem
import net.ixdavel.multiplatform.navigation.ui.formatter.RoundedDistanceConverter
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.feature.navigation.R

object FormatUtils {

    // Length of the " • " separator between duration and distance
    private const val SPAN_SPACING = 3

    /**
     * Same rule as in DistanceConverter: only the stored value IMPERIAL selects imperial units.
     */
    private fun getMeasurementSystem(): MeasurementSystem {
        return if (PreferenceManager.getString(R.string.settings_distance_units_key) == "IMPERIAL") {
            MeasurementSystem.IMPERIAL
        } else {
            MeasurementSystem.METRIC
        }
    }

    fun formatNavigationMetrics(distance: Length, duration: Duration): SpannableString {
        val formattedDuration = net.ixdavel.pellatia.core.utils.FormatUtils
            .getShortDurationBreakdownString(duration)

        val result = RoundedDistanceConverter().convert(distance, getMeasurementSystem())
        val carDistance = DistanceConverter.convertDistance(result)
        val distanceSpan =
            DistanceSpan.create(carDistance)
        // The text holds the duration, the separator, then only the rounded number; the unit lives
        // in the span's Distance, not in the text.
        val rawText = "$formattedDuration • ${result.value}"

        val spannableString = SpannableString(rawText)
        // The span runs from just after the separator to the end of the text. For example, a
        // 5-character duration gives a start of 8. SPAN_SPACING must match the separator's length,
        // or the span will be misplaced.
        spannableString.setSpan(
            distanceSpan,
            formattedDuration.length + SPAN_SPACING,
            rawText.length,
            0
        )
        return spannableString
    }

}
