/*
 * An immutable distance, held as a Double of meters. Each factory converts its unit to meters
 * once, and each reader divides by the same factor, so fromMiles(1).inMiles() gives back 1 apart
 * from floating-point error. Arithmetic builds new instances directly, without rounding, and every
 * instance freezes itself in init.
 */
package net.ixdavel.multiplatform.core.units

import kotlinx.serialization.Serializable
import net.ixdavel.multiplatform.core.Freezable

/**
 * A distance, held in meters. A kilometer is 1000 m, a mile 1609.344 m and a foot 0.3048 m.
 */
@Serializable
data class Length private constructor(private val totalMeters: Double) : Freezable(),
    Comparable<Length>, net.ixdavel.multiplatform.core.Serializable {

    fun inMeters(): Double = totalMeters

    fun inKilometers(): Double = totalMeters / METERS_IN_KILOMETER

    fun inMiles(): Double = totalMeters / METERS_IN_MILE

    fun inFeet(): Double = totalMeters / METERS_IN_FOOT

    fun meters(): Double = inMeters()

    fun kilometers(): Double = inKilometers()

    fun miles(): Double = inMiles()

    /**
     * Double.compareTo orders NaN above every other value and -0.0 below 0.0, unlike the ==
     * operator.
     */
    override operator fun compareTo(other: Length): Int = totalMeters.compareTo(other.totalMeters)

    operator fun plus(other: Length): Length = Length(totalMeters + other.totalMeters)

    operator fun minus(other: Length): Length = Length(totalMeters - other.totalMeters)

    operator fun times(factor: Number): Length = Length(totalMeters * factor.toDouble())

    /**
     * Dividing by 0 yields Infinity, or NaN for a zero length, as Double division does.
     */
    operator fun div(divisor: Number): Length = Length(totalMeters / divisor.toDouble())

    override fun toString(): String = "${totalMeters}m"

    init {
        freezeObject()
    }

    companion object {
        private const val METERS_IN_KILOMETER = 1000.0
        private const val METERS_IN_MILE = 1609.344
        private const val METERS_IN_FOOT = 0.3048

        val ZERO = Length(0.0)

        fun <T : Number> fromMeters(meters: T): Length = Length(meters.toDouble())

        fun <T : Number> fromKilometers(kilometers: T): Length = Length(kilometers.toDouble() * METERS_IN_KILOMETER)

        fun <T : Number> fromMiles(miles: T): Length = Length(miles.toDouble() * METERS_IN_MILE)

        /**
         * fromFeet(1000) is about 304.8 m.
         */
        fun <T : Number> fromFeet(feet: T): Length = Length(feet.toDouble() * METERS_IN_FOOT)
    }
}
