/*
 * Holds a formatted time string and an optional AM/PM marker.
 */
package net.ixdavel.multiplatform.core.units.formatter.timestamp

data class FormattedTimestamp(
    val value: String,
    val dayPeriod: DayPeriod?
) {

    enum class DayPeriod {
        AM,
        PM
    }
}
