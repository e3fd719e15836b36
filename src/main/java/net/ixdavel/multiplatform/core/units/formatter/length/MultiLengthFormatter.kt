/*
 * Contract for formatters that express one Length as a list of FormattedLength values for a
 * measurement system.
 */
package net.ixdavel.multiplatform.core.units.formatter.length

import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.MeasurementSystem

interface MultiLengthFormatter {

    fun formatMulti(length: Length, measurementSystem: MeasurementSystem): List<FormattedLength>
}
