/*
 * Contract for turning one duration into a list of formatted values.
 */
package net.ixdavel.multiplatform.core.units.formatter.duration

import net.ixdavel.multiplatform.core.units.Duration

interface MultiDurationFormatter {

    fun formatMulti(duration: Duration): List<FormattedDuration>
}
