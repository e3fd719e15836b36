package net.ixdavel.multiplatform.core.extensions

import kotlin.math.pow
import kotlin.math.round

/**
 * Rounds half away from zero to the given number of decimal places: 52.123456 with 3 gives 52.123.
 */
fun Double.roundToDecimalPlaces(decimalPlaces: Int): Double {
    val factor = 10.0.pow(decimalPlaces)
    return round(this * factor) / factor
}
