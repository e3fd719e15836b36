package net.ixdavel.multiplatform.navigation.ui.formatter

import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.MeasurementSystem

/**
 * A distance as a number text and its unit ("m", "km", "ft", "mi"), in the given measurement
 * system or, without one, in the converter's own.
 */
fun interface DistanceConverter {

    fun convert(length: Length, measurementSystem: MeasurementSystem): Result

    fun convert(length: Length): Result = convert(length, MeasurementSystem.METRIC)

    data class Result(val value: String, val unit: String)
}
