package net.ixdavel.pellatia.core.common.unit

import net.ixdavel.multiplatform.core.units.Length

/**
 * Turns a length into the number and unit symbol ("m", "km", "mi", "ft") that the screens show.
 */
interface DistanceConverter {

    fun convert(length: Length): Result

    /**
     * The number as text, already rounded and in the locale's form, and the unit symbol.
     */
    data class Result(val value: String, val unit: String)
}
