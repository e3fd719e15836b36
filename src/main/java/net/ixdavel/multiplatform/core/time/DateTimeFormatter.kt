package net.ixdavel.multiplatform.core.time

import net.ixdavel.multiplatform.core.units.Duration

/**
 * Reads a time text in the given pattern as the time since 1970.
 */
fun interface DateTimeFormatter {

    fun parse(format: String, time: String): Duration
}
