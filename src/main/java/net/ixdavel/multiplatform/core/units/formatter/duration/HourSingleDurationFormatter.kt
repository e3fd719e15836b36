/*
 * Formats a duration as "h:mm" in HOUR once it reaches an hour, otherwise as a whole count in
 * MINUTE. Any leftover seconds push the count up to the next minute.
 */
package net.ixdavel.multiplatform.core.units.formatter.duration

import net.ixdavel.multiplatform.core.units.Duration

class HourSingleDurationFormatter : SingleDurationFormatter {

    override fun formatSingle(duration: Duration): FormattedDuration {
        // Remaining seconds round the minutes up
        val totalMinutes = (if (duration.inWholeSeconds() % 60 > 0) 1L else 0L) + duration.inWholeMinutes()
        val minutes = totalMinutes % MINUTES_IN_HOUR
        val hours = totalMinutes / MINUTES_IN_HOUR

        return when {
            // Example: if inWholeMinutes is 61 and seconds remain, totalMinutes is 62, giving
            // "1:02"; the minutes are zero-padded to two digits.
            hours > 0 -> FormattedDuration(
                "$hours:${if (minutes.toString().length < 2) "0$minutes" else minutes.toString()}",
                FormattedDuration.Unit.HOUR
            )
            // A total of zero minutes or fewer still shows as "1".
            minutes < 1 -> FormattedDuration("1", FormattedDuration.Unit.MINUTE)
            else -> FormattedDuration(minutes.toString(), FormattedDuration.Unit.MINUTE)
        }
    }

    companion object {
        private const val MINUTES_IN_HOUR = 60
    }
}
