/*
 * Builds the car navigation metrics line. The line is the duration text, then a bullet separator,
 * then the rounded distance. A DistanceSpan is attached over the distance part only.
 */
package net.ixdavel.androidauto.utils

import android.text.SpannableString
import androidx.car.app.model.DistanceSpan
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.ui.formatter.RoundedDistanceConverter

object FormatUtils {

    /**
     * Length of the " • " separator (space, bullet, space), so the span starts right after it.
     */
    private const val SPAN_SPACING = 3

    fun formatNavigationMetrics(distance: Length, duration: Duration): SpannableString {
        val durationText = net.ixdavel.pellatia.android.utils.FormatUtils.getShortDurationBreakdownString(duration)
        var text = durationText
        val result = RoundedDistanceConverter().convert(distance)
        val distanceSpan = DistanceSpan.create(DistanceConverter.convertDistance(result))
        text += " • ${result.value}"
        val spannableContent = SpannableString(text)
        // If the duration text were "12 min" (6 chars), the text "12 min • 3.2" would get a span
        // from 9 to 12, covering "3.2".
        spannableContent.setSpan(distanceSpan, durationText.length + SPAN_SPACING, text.length, 0)

        return spannableContent
    }
}
