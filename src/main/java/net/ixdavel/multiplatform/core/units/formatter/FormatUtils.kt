/*
 * Rounds a Double down to a multiple of factor, then cuts or pads its decimal text to a fixed
 * number of places without rounding again.
 */
package net.ixdavel.multiplatform.core.units.formatter

import kotlin.math.floor

object FormatUtils {

    /**
     * Returns a formatted string of [value] with the given [decimalPlaces] with
     * [value] being rounded down to the given [factor].
     */
    fun formatDecimalsRoundingDownToNearestFactor(
        value: Double,
        factor: Double = 1.0,
        decimalPlaces: Int = 0,
    ): String {
        val roundedDown = roundDownToFactor(value, factor)
        return formatDecimals(roundedDown, decimalPlaces)
    }

    private fun roundDownToFactor(value: Double, factor: Double) =
        floor(value / factor) * factor

    private fun formatDecimals(value: Double, decimalPlaces: Int): String {
        // Text with no dot is kept whole and gains a dot plus decimalPlaces zeros when
        // decimalPlaces is not zero.
        if (value.toString().indexOf('.') == -1) {
            return value.toString() + if (decimalPlaces != 0) {
                "." + "0".repeat(decimalPlaces)
            } else ""
        }

        val exactStringWithDecimals = value.toString().split(".")
        val integerPart = exactStringWithDecimals[0]
        val fractionalPart = exactStringWithDecimals[1]
        // Digits are truncated, not rounded: "7.29" at one place gives "7.2", "7.5" at three
        // places gives "7.500", and zero places drops the dot entirely.
        val formattedFractionalPart = if (decimalPlaces == 0) {
            ""
        } else if (fractionalPart.length < decimalPlaces) {
            ".${fractionalPart.padEnd(decimalPlaces, '0')}"
        } else {
            ".${fractionalPart.substring(0, decimalPlaces)}"
        }
        return "$integerPart$formattedFractionalPart"
    }
}
