/*
 * Renders a Timestamp's local wall-clock time as unpadded hours and two-digit minutes, always with
 * a null day period. getMillisecondsInDay resolves the zone and reduces the instant to
 * milliseconds since local midnight; formatSingle splits that back into hours and minutes.
 */
package net.ixdavel.multiplatform.core.units.formatter.timestamp

import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

import net.ixdavel.multiplatform.core.locale.HourCycle
import net.ixdavel.multiplatform.core.units.Timestamp

class DayTimeSingleTimestampFormatter : SingleTimestampFormatter {

    override fun formatSingle(timestamp: Timestamp, hourCycle: HourCycle, timeZoneId: String?): FormattedTimestamp {

        val milliseconds = getMillisecondsInDay(timestamp, timeZoneId)
        // Example: 09:05:30 local gives 32,730,000 ms, then 32730 s, so hours = 9 and minutes =
        // 545 % 60 = 5, printed as "9:05".
        val secondsInDay = (milliseconds / MILLISECONDS_IN_SECOND).toInt()

        val hours = secondsInDay / SECONDS_IN_HOUR
        val minutes = secondsInDay / SECONDS_IN_MINUTE % MINUTES_IN_HOUR
        val minutesString = minutes.toString()
        val formattedMinutes = if (minutesString.length < 2) "0$minutes" else minutesString

        return FormattedTimestamp(
                value = "$hours:$formattedMinutes",
                dayPeriod = null
        )
    }

    private fun getMillisecondsInDay(timestamp: Timestamp, timeZoneId: String?): Long {
        val instant = Instant.fromEpochMilliseconds(timestamp.wholeMilliseconds())
        // A null id uses the system default zone; a non-null id goes to TimeZone.of, which throws
        // for an id it cannot resolve.
        val timeZone = timeZoneId?.let { TimeZone.of(it) } ?: TimeZone.currentSystemDefault()
        val localTimestamp = instant.toLocalDateTime(timeZone)

        return localTimestamp.hour * SECONDS_IN_HOUR * MILLISECONDS_IN_SECOND +
                localTimestamp.minute * SECONDS_IN_MINUTE * MILLISECONDS_IN_SECOND +
                localTimestamp.second * MILLISECONDS_IN_SECOND
    }

    companion object {

        private const val SECONDS_IN_HOUR = 60L * 60L
        private const val SECONDS_IN_MINUTE = 60L
        private const val MINUTES_IN_HOUR = 60L
        private const val MILLISECONDS_IN_SECOND = 1000L
    }
}
