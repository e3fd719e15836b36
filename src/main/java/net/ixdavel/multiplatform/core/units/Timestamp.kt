/*
 * Immutable point in time held as a millisecond count and built only through the companion
 * factories, since the constructor is private. Instances compare by that count, shift by a
 * Duration's whole milliseconds with plus and minus, and measure the absolute gap to another
 * instance with delta, while now() reads Time.currentTimeMs.
 */
package net.ixdavel.multiplatform.core.units

import kotlinx.serialization.Serializable
import net.ixdavel.multiplatform.core.Freezable
import net.ixdavel.multiplatform.core.time.Time
import kotlin.math.abs

@Serializable
data class Timestamp private constructor(private val millisecondsSince1970: Long) : Freezable(),
    net.ixdavel.multiplatform.core.Serializable {

    fun wholeMilliseconds(): Long {
        return millisecondsSince1970
    }

    fun wholeSeconds(): Long {
        // Integer division truncates toward zero, so 1999 ms gives 1 and -1500 ms gives -1.
        return millisecondsSince1970 / SECONDS_TO_MILLISECONDS
    }

    operator fun compareTo(other: Timestamp): Int =
        this.millisecondsSince1970.compareTo(other.millisecondsSince1970)

    fun delta(other: Timestamp): Duration {
        // abs makes the result order-independent, so a.delta(b) equals b.delta(a).
        val difference = abs(this.millisecondsSince1970 - other.millisecondsSince1970)
        return Duration.fromMilliseconds(difference)
    }

    operator fun minus(other: Duration): Timestamp =
        fromMilliseconds(millisecondsSince1970 - other.inWholeMilliseconds())

    operator fun plus(other: Duration): Timestamp =
        fromMilliseconds(millisecondsSince1970 + other.inWholeMilliseconds())

    init {
        freezeObject()
    }

    companion object {

        const val SECONDS_TO_MILLISECONDS = 1000

        fun fromMilliseconds(milliseconds: Long): Timestamp {
            return Timestamp(milliseconds)
        }

        fun fromSeconds(seconds: Long): Timestamp {
            return Timestamp(seconds * SECONDS_TO_MILLISECONDS)
        }

        fun now() = fromMilliseconds(Time.currentTimeMs)
    }
}
