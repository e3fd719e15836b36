/*
 * Pairs a formatted number string with the unit it is expressed in.
 */
package net.ixdavel.multiplatform.core.units.formatter.length

data class FormattedLength(val value: String, val unit: Unit) {

    enum class Unit {
        METERS, KILOMETERS, MILES, FEET
    }
}
