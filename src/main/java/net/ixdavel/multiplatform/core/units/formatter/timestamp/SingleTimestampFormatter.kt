/*
 * Contract for turning a Timestamp into a FormattedTimestamp; callers that omit arguments get the
 * 0 to 23 hour cycle and a null time zone id.
 */
package net.ixdavel.multiplatform.core.units.formatter.timestamp

import net.ixdavel.multiplatform.core.locale.HourCycle
import net.ixdavel.multiplatform.core.units.Timestamp

interface SingleTimestampFormatter {

    fun formatSingle(
        timestamp: Timestamp,
        hourCycle: HourCycle = HourCycle.ZERO_TO_TWENTY_THREE,
        timeZoneId: String? = null
    ): FormattedTimestamp
}
