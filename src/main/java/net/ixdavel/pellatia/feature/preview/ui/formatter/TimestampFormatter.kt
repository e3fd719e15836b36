/*
 * Renders a timestamp as 24-hour HH:mm text in the given locale, using the default time zone of
 * SimpleDateFormat.
 */
package net.ixdavel.pellatia.feature.preview.ui.formatter

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import net.ixdavel.multiplatform.core.units.Timestamp

object TimestampFormatter {
    fun format(
        timestamp: Timestamp,
        locale: Locale
    ): String {
        return SimpleDateFormat("HH:mm", locale).format(Date(timestamp.wholeMilliseconds()))
    }
}
