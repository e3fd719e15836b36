/*
 * Answers Clock with System.currentTimeMillis, as one shared singleton.
 */
package net.ixdavel.multiplatform.navigation.scheduling

/**
 * The wall clock.
 */
object SystemClock : Clock {
    override fun currentTimeMillis(): Long = System.currentTimeMillis()
}
