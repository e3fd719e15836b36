/*
 * Replays a fixed, non-empty list of locations in a loop, publishing each to registered listeners
 * with delays taken from the gaps between their timestamps. Starting publishes the entry at the
 * current index. Each assignment to lastKnownLocation notifies listeners and, while active,
 * schedules the next entry on the executor, whose task assigns it again, forming a self-sustaining
 * chain. Stopping clears the flag and cancels the pending task, so a later start resumes from the
 * last published index.
 */
package net.ixdavel.multiplatform.core.location

import kotlin.math.max
import net.ixdavel.multiplatform.core.Executor
import net.ixdavel.multiplatform.core.units.Duration

class IteratingLocationProvider(
    private val locations: List<Location>,
    private val executor: Executor
) : LocationProvider {
    override var active: Boolean = false
        private set
    private var index: Int = 0
    private var executorFuture: Executor.Future? = null

    override var lastKnownLocation: Location? = null
        set(value) {
            field = value
            value?.let { location -> listeners.forEach { it.onLocationUpdated(location) } }
            scheduleNextLocationUpdate()
        }
    private var listeners = mutableListOf<LocationProvider.LocationUpdateListener>()

    init {
        require(locations.isNotEmpty()) { "Location List must not be empty" }
    }

    private fun scheduleNextLocationUpdate() {
        if (active) {
            // Wraps to 0 after the last entry, so with 3 locations index 2 is followed by index 0.
            val nextIndex = (index + 1) % locations.size
            val nextLocation = locations[nextIndex]

            // The delay is the timestamp gap clamped at zero: 1000 then 3500 gives 2500 ms, while
            // wrapping back to an earlier timestamp gives no delay.
            val interval =
                lastKnownLocation?.let {
                    Duration.fromMilliseconds(
                        max(nextLocation.timestamp - it.timestamp, 0L)
                    )
                } ?: Duration.ZERO

            executorFuture = executor.executeDelayed(interval) {
                // Advance before publishing so the next schedule starts from this location
                index = nextIndex
                lastKnownLocation = nextLocation
            }
        }
    }

    override fun startLocationUpdates() {
        if (active) return
        active = true
        lastKnownLocation = locations[index]
    }

    override fun stopLocationUpdates() {
        active = false
        executorFuture?.cancel()
        executorFuture = null
    }

    override fun addLocationUpdateListener(locationUpdateListener: LocationProvider.LocationUpdateListener) {
        listeners.add(locationUpdateListener)
    }

    override fun removeLocationUpdateListener(locationUpdateListener: LocationProvider.LocationUpdateListener) {
        listeners.remove(locationUpdateListener)
    }
}
