/*
 * Pairs a display string with the time unit it is expressed in.
 */
package net.ixdavel.multiplatform.core.units.formatter.duration

data class FormattedDuration(
    val value: String,
    val unit: Unit
) {
    enum class Unit {
        DAY, HOUR, MINUTE, SECOND
    }
}
