package net.ixdavel.multiplatform.navigation.ui.camera

import kotlin.properties.Delegates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.units.Duration

/**
 * Camera handler that schedules camera updates taken from the [CameraUpdateProvider] and
 * notifies the registered listeners. Tracking can be started and stopped repeatedly.
 *
 * The [nextUpdateOffset] is subtracted from the duration of each update, so the next update
 * is scheduled slightly before the current camera movement ends.
 */
class SchedulingCameraHandler(
    private val cameraUpdateProvider: CameraUpdateProvider,
    private val nextUpdateOffset: Duration,
    private val listenerScope: CoroutineScope = CoroutineScope(Dispatchers.Main),
) : NavigationCameraHandler {

    /**
     * The only pending update loop. Every scheduling cancels and replaces it, so at most one loop
     * runs.
     */
    private var lastScheduledUpdateJob: Job? = null

    // Listeners are notified on the listener scope whenever the value changes.
    override var cameraTrackingActive: Boolean by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            // Delivery is launched on the listener scope, so listeners hear of the change after
            // the setter has returned, not inside it.
            listenerScope.launch {
                cameraTrackingListeners.forEach { it.onCameraTrackingStateChanged(newValue) }
            }
        }
    }

    /**
     * Listeners only hear of non-null values that differ from the stored one. The reset to null on
     * stop is never reported.
     */
    private var lastCameraUpdate: CameraUpdate? by Delegates.observable(null) { _, oldValue, newValue ->
        if (newValue != null && oldValue != newValue) {
            listenerScope.launch {
                cameraUpdateListeners.forEach { it.onCameraUpdateReady(newValue) }
            }
        }
    }

    /**
     * Registered listeners; a set avoids duplicates.
     */
    private val cameraTrackingListeners: MutableSet<NavigationCameraHandler.CameraTrackingListener> =
        mutableSetOf()

    private val cameraUpdateListeners: MutableSet<NavigationCameraHandler.CameraUpdateListener> =
        mutableSetOf()

    /**
     * Starts the camera tracking and schedules the first update.
     */
    override fun startCameraTracking() {
        // Starting again while active keeps the running loop instead of restarting it from a zero
        // delay.
        if (!cameraTrackingActive) {
            // set state
            cameraTrackingActive = true
            // invoke first update
            scheduleNextCameraUpdate()
        } else {
            GMLog.d { "Camera tracking already running" }
        }
    }

    /**
     * Stops the camera tracking until it is started again.
     *
     * Stops scheduler and resets history.
     */
    override fun stopCameraTracking() {
        cameraTrackingActive = false
        // Clearing the last update makes the next start take the start path with its fixed 2 s
        // duration.
        lastCameraUpdate = null
        // stop scheduler
        stopScheduler()
    }

    /**
     * Add/remove given listener to be notified about tracking state changes
     */
    override fun addCameraTrackingListener(cameraTrackingListener: NavigationCameraHandler.CameraTrackingListener) {
        cameraTrackingListeners.add(cameraTrackingListener)
    }

    override fun removeCameraTrackingListener(cameraTrackingListener: NavigationCameraHandler.CameraTrackingListener) {
        cameraTrackingListeners.remove(cameraTrackingListener)
    }

    /**
     * Add/remove given listener to trigger updates for camera position
     */
    override fun addCameraUpdateListener(cameraUpdateListener: NavigationCameraHandler.CameraUpdateListener) {
        cameraUpdateListeners.add(cameraUpdateListener)
    }

    override fun removeCameraUpdateListener(cameraUpdateListener: NavigationCameraHandler.CameraUpdateListener) {
        cameraUpdateListeners.remove(cameraUpdateListener)
    }

    /**
     * Schedules the next camera position update
     */
    internal fun scheduleNextCameraUpdate(duration: Duration = Duration.fromSeconds(0)) {
        // Inside the loop this cancels the calling job itself. Nothing suspends after it, and the
        // new job is launched on the listener scope rather than as its child, so the new loop
        // survives.
        stopScheduler() // cancels any running job
        GMLog.d { "Scheduling next camera update in [${duration.inWholeMilliseconds()}ms]" }
        lastScheduledUpdateJob = listenerScope.launch {
            // Zero or negative values do not wait, so an offset larger than the update duration
            // triggers the next update at once.
            delay(duration.inWholeMilliseconds())
            val nextUpdateDuration = updateCamera()
            // A skipped update (null) repeats the previous delay. Example: start schedules 0 ms,
            // the first update returns 2 s, and a skipped update after it waits 2 s again.
            scheduleNextCameraUpdate(nextUpdateDuration ?: duration)
        }
    }

    /**
     * Stops the next scheduled camera position update
     */
    private fun stopScheduler() {
        lastScheduledUpdateJob?.cancel()
        lastScheduledUpdateJob = null
    }

    /**
     * Takes the current update from the [CameraUpdateProvider] and stores it as the last update
     * if it differs from the previous one.
     *
     * Returns the delay until the next update, or null if the update was skipped.
     */
    internal fun updateCamera(): Duration? {
        // if first update -> use the start update
        return if (this.isFirstCameraUpdate()) {
            handleStartNavigationCameraUpdate()
        } else {
            handleNavigationCameraUpdate()
        }
    }

    /**
     * If there is no last update known, then it's the start of navigation.
     */
    private fun isFirstCameraUpdate(): Boolean {
        // if doesnt have a last update, then is start of navigation
        return lastCameraUpdate == null
    }

    /**
     * Given that no camera position updates were known yet, then we instantly perform the camera
     * update and return the needed time to compute the next one.
     */
    private fun handleStartNavigationCameraUpdate(): Duration? {
        // The provider's duration is replaced by 2 s, and no offset is subtracted on this path.
        val cameraUpdate = cameraUpdateProvider.getCameraUpdate()
        // start from zero history
        lastCameraUpdate =
            cameraUpdate.copy(
                duration = Duration.fromSeconds(2), // 2sec at start
            )
        // returns the duration at proposed update
        return lastCameraUpdate?.duration
    }

    /**
     * Used after the first camera update. Decide whether it should store a new
     * update proposed or if it skips that.
     *
     * The duration to reach the next update is the duration of the proposed update minus
     * [nextUpdateOffset], so a negative value is possible.
     *
     * @see isCameraUpdateValid
     */
    private fun handleNavigationCameraUpdate(): Duration? {
        val cameraUpdate = cameraUpdateProvider.getCameraUpdate()

        if (isCameraUpdateValid(cameraUpdate)) {
            // A null bearing keeps the last known one. It also counts as a change in
            // isCameraUpdateValid when the stored bearing is non-null.
            val bearing = cameraUpdate.bearing ?: lastCameraUpdate?.bearing
            lastCameraUpdate = cameraUpdate.copy(
                bearing = bearing
            )

            // Example: duration 1 s and offset 200 ms give 800 ms. A null duration gives minus the
            // offset, which delay treats as no wait.
            return (cameraUpdate.duration ?: Duration.fromSeconds(0)) - nextUpdateOffset
        } else {
            // no need to update the camera
            GMLog.d { "Camera update not needed -> skipping" }
            return null
        }
    }

    /**
     * Verifies if the proposed update differs from the last update.
     *
     * If any of the required parameters changed -> then update listeners
     */
    private fun isCameraUpdateValid(cameraUpdate: CameraUpdate?): Boolean {
        // Local copy so the delegated property can be smart-cast after the null check.
        val lastCameraUpdate = this.lastCameraUpdate
        // Duration is not compared, so an update that only changes its duration is skipped.
        return cameraUpdate != null &&
                (
                        // starts the tracking
                        lastCameraUpdate == null ||
                                // state changed
                                lastCameraUpdate.bearing != cameraUpdate.bearing ||
                                lastCameraUpdate.latLng != cameraUpdate.latLng ||
                                lastCameraUpdate.zoom != cameraUpdate.zoom ||
                                lastCameraUpdate.tilt != cameraUpdate.tilt
                        )
    }
}
