/*
 * Formats a length as imperial text and a unit, choosing precision by size: whole miles above 100,
 * one decimal above 10, two decimals from 0.25 mi, and otherwise feet.
 */
package net.ixdavel.pellatia.ui.converters.distance

import java.util.Locale
import kotlin.math.max
import kotlin.math.roundToInt

import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.pellatia.core.common.unit.DistanceConverter

class ImperialDistanceConverter : DistanceConverter {
    override fun convert(length: Length): DistanceConverter.Result {
        // Exactly 0.25 mi still falls into the two-decimal branch and gives "0.25" mi.
        return if (length.inMiles() > 100) {
            DistanceConverter.Result(String.format(Locale.US, "%.0f", length.inMiles()), "mi")
        } else if (length.inMiles() > 10) {
            DistanceConverter.Result(String.format(Locale.US, "%.1f", length.inMiles()), "mi")
        } else if (length.inMiles() >= 0.25) {
            DistanceConverter.Result(String.format(Locale.US, "%.2f", length.inMiles()), "mi")
        } else {
            // Rounded to steps of 50 ft, at least 50 ft
            val lengthInFeet = max(50, (length.inFeet() / 50).roundToInt() * 50)
            // For example, 130 ft gives 2.6, which rounds to 3, so the result is 150 ft. 10 ft
            // rounds to 0 and is then raised to 50 ft.
            DistanceConverter.Result(String.format(Locale.US, "%d", lengthInFeet), "ft")
        }
    }
}
