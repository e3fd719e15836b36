/*
 * An immutable span of time, stored as whole milliseconds. Every factory and arithmetic operator
 * goes through fromMilliseconds, which rounds non-integer input to the nearest millisecond. The
 * unit readers use integer division, so they truncate toward zero. Each instance freezes itself
 * through Freezable as it is constructed.
 */
package net.ixdavel.multiplatform.core.units

import kotlin.math.roundToLong
import kotlinx.serialization.Serializable
import net.ixdavel.multiplatform.core.Freezable

/**
 * A span of time, held in whole milliseconds. Minutes and hours convert with the factor 60.
 */
@Serializable
data class Duration private constructor(private val totalMilliseconds: Long) : Freezable(),
    Comparable<Duration>, net.ixdavel.multiplatform.core.Serializable {

    fun inWholeMilliseconds(): Long = totalMilliseconds

    /**
     * Integer division truncates toward zero: 1999 ms gives 1 s, and -1999 ms gives -1 s.
     */
    fun inWholeSeconds(): Long = totalMilliseconds / MILLISECONDS_IN_SECOND

    fun inWholeMinutes(): Long = inWholeSeconds() / SECONDS_IN_MINUTE

    /**
     * Goes through minutes, and each step truncates: 7_199_999 ms gives 7199 s, then 119 min, then
     * 1 h.
     */
    fun inWholeHours(): Long = inWholeMinutes() / MINUTES_IN_HOUR

    val inWholeMilliseconds: Long
        get() = totalMilliseconds

    fun milliseconds(): Long = inWholeMilliseconds()

    fun seconds(): Long = inWholeSeconds()

    fun minutes(): Long = inWholeMinutes()

    override operator fun compareTo(other: Duration): Int =
        totalMilliseconds.compareTo(other.totalMilliseconds)

    operator fun plus(other: Duration): Duration = fromMilliseconds(totalMilliseconds + other.totalMilliseconds)

    operator fun minus(other: Duration): Duration = fromMilliseconds(totalMilliseconds - other.totalMilliseconds)

    /**
     * Multiplies as a Double, then rounds: 1001 ms times 0.5 is 500.5, which becomes 501 ms.
     */
    operator fun times(factor: Number): Duration = fromMilliseconds(totalMilliseconds * factor.toDouble())

    /**
     * A divisor of 0 gives an infinite quotient, which roundToLong clamps to Long.MAX_VALUE or
     * Long.MIN_VALUE; 0 ms divided by 0 is NaN, and then roundToLong throws.
     */
    operator fun div(divisor: Number): Duration = fromMilliseconds(totalMilliseconds / divisor.toDouble())

    override fun toString(): String = "${totalMilliseconds}ms"

    init {
        // Called in init, so every constructed instance is frozen, including ZERO and the results
        // of copy().
        freezeObject()
    }

    companion object {
        private const val MILLISECONDS_IN_SECOND = 1000L
        private const val SECONDS_IN_MINUTE = 60L
        private const val MINUTES_IN_HOUR = 60L

        val ZERO = Duration(0)

        /**
         * Fractions are rounded to the nearest millisecond.
         */
        fun <T : Number> fromMilliseconds(milliseconds: T): Duration =
            Duration(if (milliseconds is Long || milliseconds is Int) milliseconds.toLong() else milliseconds.toDouble().roundToLong())

        fun <T : Number> fromSeconds(seconds: T): Duration = fromMilliseconds(seconds.toDouble() * MILLISECONDS_IN_SECOND)

        fun <T : Number> fromMinutes(minutes: T): Duration = fromSeconds(minutes.toDouble() * SECONDS_IN_MINUTE)

        /**
         * Each step multiplies as a Double and rounding happens only at the end: 1.5 h gives 90
         * min, then 5400 s, then 5_400_000 ms.
         */
        fun <T : Number> fromHours(hours: T): Duration = fromMinutes(hours.toDouble() * MINUTES_IN_HOUR)
    }
}
