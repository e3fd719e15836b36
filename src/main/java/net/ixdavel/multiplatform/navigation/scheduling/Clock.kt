package net.ixdavel.multiplatform.navigation.scheduling

/**
 * Interface that abstracts time.
 */
interface Clock {
    /**
     * Gets the current time in milliseconds.
     * @return Current time in milliseconds.
     */
    fun currentTimeMillis(): Long
}
