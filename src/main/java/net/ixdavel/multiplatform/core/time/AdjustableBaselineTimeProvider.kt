/*
 * Supplies the current time from the system clock, or from a baseline that advances with time
 * elapsed since it was set.
 */
package net.ixdavel.multiplatform.core.time

class AdjustableBaselineTimeProvider : TimeProvider {

    private var startSet = 0L
    var baselineTime: Long? = null
        set(value) {
            field = value
            startSet = Time.elapsedTimeMsSinceStart
        }

    override val currentTimeMillis: Long
        get() {
            val baseline = baselineTime
            return if (baseline != null) {
                // Example: a baseline of 1000 set at elapsed 500, read at elapsed 800, gives 1300.
                baseline + (Time.elapsedTimeMsSinceStart - startSet)
            } else {
                Time.currentTimeMs
            }
        }
}
