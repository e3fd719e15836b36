/*
 * Contract for turning one duration into a single formatted value, as HourSingleDurationFormatter
 * does.
 */
package net.ixdavel.multiplatform.core.units.formatter.duration

import net.ixdavel.multiplatform.core.units.Duration

interface SingleDurationFormatter {
    fun formatSingle(duration: Duration): FormattedDuration
}
