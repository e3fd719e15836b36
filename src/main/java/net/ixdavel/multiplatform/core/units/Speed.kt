/*
 * An immutable speed, held as a Double of meters per second. It converts to km/h through the
 * factor 3.6 and to mph through 0.44704. Multiplying by a Duration gives the Length covered, the
 * counterpart of the Length division operators. Every instance freezes itself in init.
 */
package net.ixdavel.multiplatform.core.units

import kotlinx.serialization.Serializable
import net.ixdavel.multiplatform.core.Freezable

/**
 * A speed, held in meters per second. 1 m/s is 3.6 km/h; 1 mph is 0.44704 m/s.
 */
@Serializable
data class Speed private constructor(private val metersPerSecond: Double) : Freezable(),
    Comparable<Speed>, net.ixdavel.multiplatform.core.Serializable {

    fun inMs(): Double = metersPerSecond

    /**
     * 10 m/s times 3.6 is 36 km/h.
     */
    fun inKmh(): Double = metersPerSecond * KMH_IN_MS

    /**
     * Divides by the meters per second in one mph: 10 m/s is about 22.37 mph.
     */
    fun inMph(): Double = metersPerSecond / MS_IN_MPH

    fun ms(): Double = inMs()

    fun kmh(): Double = inKmh()

    fun mph(): Double = inMph()

    override operator fun compareTo(other: Speed): Int = metersPerSecond.compareTo(other.metersPerSecond)

    operator fun plus(other: Speed): Speed = Speed(metersPerSecond + other.metersPerSecond)

    operator fun minus(other: Speed): Speed = Speed(metersPerSecond - other.metersPerSecond)

    operator fun times(factor: Number): Speed = Speed(metersPerSecond * factor.toDouble())

    /**
     * The distance covered at this speed in the given time.
     */
    operator fun times(duration: Duration): Length =
        Length.fromMeters(metersPerSecond * duration.inWholeMilliseconds() / MILLISECONDS_IN_SECOND)

    override fun toString(): String = "${metersPerSecond}m/s"

    init {
        freezeObject()
    }

    companion object {
        private const val KMH_IN_MS = 3.6
        private const val MS_IN_MPH = 0.44704
        /**
         * Used by times(Duration) to turn its milliseconds into seconds: 20 m/s for 1500 ms gives
         * 30 m.
         */
        private const val MILLISECONDS_IN_SECOND = 1000.0

        val ZERO = Speed(0.0)

        fun <T : Number> fromMs(metersPerSecond: T): Speed = Speed(metersPerSecond.toDouble())

        /**
         * fromKmh(36) is about 10 m/s.
         */
        fun <T : Number> fromKmh(kilometersPerHour: T): Speed = Speed(kilometersPerHour.toDouble() / KMH_IN_MS)

        fun <T : Number> fromMph(milesPerHour: T): Speed = Speed(milesPerHour.toDouble() * MS_IN_MPH)
    }
}
