/*
 * Turns a duration into a 24-hour HH:mm clock label for the moment that far from now, in the given
 * locale.
 */
package net.ixdavel.pellatia.feature.preview.ui.formatter

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Timestamp

object ArrivalTimeFormatter {
    fun format(
        duration: Duration,
        locale: Locale
    ): String {
        // This reads the current clock, so calls made at different times give different labels.
        val arrival = Timestamp.now().plus(duration)
        return SimpleDateFormat("HH:mm", locale).format(Date(arrival.wholeMilliseconds()))
    }
}
