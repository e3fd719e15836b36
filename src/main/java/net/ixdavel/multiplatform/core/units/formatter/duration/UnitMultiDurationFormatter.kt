/*
 * Splits a duration into day, hour, minute and second parts, skipping zero parts and stopping at a
 * configured smallest unit. Each larger unit is taken out of the running seconds before the next
 * is computed. An empty result becomes a single zero in the smallest unit.
 */
package net.ixdavel.multiplatform.core.units.formatter.duration

import net.ixdavel.multiplatform.core.units.Duration

class UnitMultiDurationFormatter(
    private val smallestDisplayedUnit: FormattedDuration.Unit = FormattedDuration.Unit.MINUTE,
) : MultiDurationFormatter {

    @Suppress("MagicNumber")
    override fun formatMulti(duration: Duration): List<FormattedDuration> {
        // Fractions of a second are dropped, and the total is narrowed to Int.
        var seconds = duration.inWholeSeconds().toInt()

        val result = mutableListOf<FormattedDuration>()

        (seconds / SECONDS_IN_A_DAY).also { days ->
            if (days > 0) {
                result.add(FormattedDuration(days.toString(), FormattedDuration.Unit.DAY))
                // Only the remainder goes on to the smaller units, so no time is counted twice.
                seconds %= SECONDS_IN_A_DAY
            }
            // Returning here keeps every smaller unit out of the result. Example with MINUTE:
            // 90000 seconds gives 1 DAY, then 1 HOUR, and the remaining 0 minutes are skipped.
            if (smallestDisplayedUnit == FormattedDuration.Unit.DAY) {
                return getResultOrDefault(result)
            }
        }
        (seconds / SECONDS_IN_AN_HOUR).also { hours ->
            if (hours > 0) {
                result.add(FormattedDuration(hours.toString(), FormattedDuration.Unit.HOUR))
                seconds %= SECONDS_IN_AN_HOUR
            }
            if (smallestDisplayedUnit == FormattedDuration.Unit.HOUR) {
                return getResultOrDefault(result)
            }
        }
        (seconds / SECONDS_IN_A_MINUTE).also { minutes ->
            if (minutes > 0) {
                result.add(FormattedDuration(minutes.toString(), FormattedDuration.Unit.MINUTE))
                seconds %= SECONDS_IN_A_MINUTE
            }
            if (smallestDisplayedUnit == FormattedDuration.Unit.MINUTE) {
                return getResultOrDefault(result)
            }
        }
        // This line is reached only when the smallest unit matched none of the three earlier
        // checks.
        if (seconds > 0) {
            result.add(FormattedDuration(seconds.toString(), FormattedDuration.Unit.SECOND))
        }
        return getResultOrDefault(result)
    }

    /**
     * Example: 30 seconds with MINUTE gives "0" MINUTE. A negative duration also ends here,
     * because no part is above zero.
     */
    private fun getResultOrDefault(result: List<FormattedDuration>) =
        if (result.isEmpty()) {
            listOf(FormattedDuration("0", smallestDisplayedUnit))
        } else {
            result
        }

    companion object {
        private const val SECONDS_IN_AN_HOUR = 60 * 60
        private const val SECONDS_IN_A_MINUTE = 60
        /**
         * This is 86400.
         */
        private const val SECONDS_IN_A_DAY = 24 * 60 * SECONDS_IN_A_MINUTE
    }
}
