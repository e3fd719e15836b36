package net.ixdavel.multiplatform.core.time

import android.os.SystemClock

object Time {

    /**
     * Milliseconds since 1970.
     */
    val currentTimeMs: Long
        get() = System.currentTimeMillis()

    @JvmName("currentTimeMillis")
    fun getCurrentTimeMs(): Long = currentTimeMs

    /**
     * Milliseconds since the system booted, unaffected by changes of the wall clock.
     */
    val elapsedTimeMsSinceStart: Long
        get() = SystemClock.elapsedRealtime()
}
