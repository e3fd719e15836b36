package net.ixdavel.multiplatform.core.time

/**
 * Gives the current time, so that callers can be run against another clock.
 */
interface TimeProvider {

    /**
     * Milliseconds since 1970.
     */
    val currentTimeMillis: Long
}
