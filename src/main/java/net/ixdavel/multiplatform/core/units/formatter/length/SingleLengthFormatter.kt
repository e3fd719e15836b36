/*
 * Contract for formatters that express one Length as a single FormattedLength in the given
 * measurement system.
 */
package net.ixdavel.multiplatform.core.units.formatter.length

import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.MeasurementSystem

interface SingleLengthFormatter {

    fun formatSingle(length: Length, measurementSystem: MeasurementSystem): FormattedLength
}
