/*
 * Turns a length into Car App Library distance values. RoundedDistanceConverter supplies a rounded
 * number string and a unit string, and convertDistance maps that pair to a Distance.
 * convertToDistanceSpan also wraps the same number text in a DistanceSpan so the host can render
 * it.
 */
package net.ixdavel.androidauto.utils

import android.text.SpannableString
import androidx.car.app.model.Distance
import androidx.car.app.model.DistanceSpan
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.ui.formatter.RoundedDistanceConverter

object DistanceConverter {

    fun convertToRoundedDistance(distance: Length): Distance {
        val result = RoundedDistanceConverter().convert(distance)

        return convertDistance(result)
    }

    fun convertToDistanceSpan(distance: Length): SpannableString {
        val result = RoundedDistanceConverter().convert(distance)

        val spanText = SpannableString(result.value)
        val distanceSpan = DistanceSpan.create(convertDistance(result))
        // The span covers the whole number text, so "1.5" gets indices 0 to 3.
        spanText.setSpan(distanceSpan, 0, result.value.length, 0)

        return spanText
    }

    fun convertDistance(result: net.ixdavel.multiplatform.navigation.ui.formatter.DistanceConverter.Result): Distance {
        val d = result.value.toDouble()
        // Any unit string other than the three listed is treated as meters.
        val unit = when (result.unit) {
            "km" -> Distance.UNIT_KILOMETERS
            "mi" -> Distance.UNIT_MILES
            "ft" -> Distance.UNIT_FEET
            else -> Distance.UNIT_METERS
        }

        return Distance.create(d, unit)
    }
}
