/*
 * Detects that the device has stayed within a small area for too long during navigation and
 * notifies registered listeners. Location updates feed onLocationUpdated, which keeps an anchor
 * point with a start time and replaces it when the device moves minDisplacement away or the anchor
 * is older than maxIdleDuration. Each anchor change clears idle and reposts a delayed runnable on
 * the handler, and clearing the anchor cancels that runnable. If the runnable fires with the
 * anchor unchanged, idle becomes true and every listener gets onIdle(maxIdleDuration). Navigation
 * start and stop events seed or clear the anchor.
 */
package net.ixdavel.pellatia.navigation.idle

import android.os.Build
import android.os.Handler

import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.location.LocationUpdateListener
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler.OnNavigationStartedListener
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler.OnNavigationStoppedListener
import net.ixdavel.pellatia.navigation.R
import net.ixdavel.pellatia.navigation.idle.IdleWatcher.IdleListener
import net.ixdavel.pellatia.core.persistence.PreferenceManager

class DisplacementIdleWatcher(
    private val handler: Handler,
    private val navigationSdk: NavigationSdk,
    private val minDisplacement: Length, // min distance which has to be traversed within the given timeframe in order to not trigger an idle warning
    private val maxIdleDuration: Duration // duration timeframe until the idle warning is triggered
) : IdleWatcher, LocationUpdateListener, OnNavigationStartedListener, OnNavigationStoppedListener {

    private val idleListeners = mutableSetOf<IdleListener>()

    override var idle: Boolean = false
        private set

    /**
     * A state that differs from the current one clears idle, and a new non-null state restarts the
     * countdown. Null cancels the pending warning. An equal state, such as the kept anchor, leaves
     * the running countdown untouched.
     */
    private var trackingState: TrackingState? = null
        set(newState) {
            val stateChanged = field != newState
            field = newState
            if (stateChanged) idle = false
            when {
                newState == null -> {
                    removeScheduledIdleWarning()
                }
                stateChanged -> { // two scenarios here: 1) tracking started, 2) tracking was reset
                    scheduleIdleWarning()
                }
            }
        }

    /**
     * Rechecks canTrackIdleTime when it runs, so a warning posted earlier is dropped if the
     * setting was turned off or navigation ended in the meantime.
     */
    private val scheduledIdleNotification = Runnable {
        if (this.canTrackIdleTime) {
            idle = true
            idleListeners.forEach { it.onIdle(maxIdleDuration) }
        }
    }

    /**
     * When this is false, location updates set the anchor to null, which also cancels any pending
     * warning.
     */
    private val canTrackIdleTime: Boolean
        get() = PreferenceManager.getBoolean(R.string.key_settings_energy_saving_mode) &&
                navigationSdk.navigationState != null

    init {
        navigationSdk.navigationEventHandler.addOnNavigationStartedListener(this)
        navigationSdk.navigationEventHandler.addOnNavigationStoppedListener(this)
        navigationSdk.addLocationUpdateListener(this)
    }

    override fun addIdleListener(idleListener: IdleListener) {
        idleListeners += idleListener
    }

    override fun removeIdleListener(idleListener: IdleListener) {
        idleListeners -= idleListener
    }

    /**
     * Example with minDisplacement 50 m and maxIdleDuration 5 min: an anchor set at t=0 is kept by
     * an update at t=2 min that is 30 m away, and the warning fires at t=5 min. An update 60 m
     * away replaces the anchor and restarts the countdown. With no movement, the first update
     * after 5 min also replaces the anchor, so the warning repeats once per period.
     */
    override fun onLocationUpdated(location: Location) {
        trackingState = if (this.canTrackIdleTime) {
            // (re)start tracking if none is available or min radius is violated
            val validTrackingState = trackingState
                ?.takeIf { isWithinMinRadius(it.latLng, location.latLng) }

            // reset tracking start if we're outside of max idle duration
            val stillActiveTrackingState = validTrackingState?.takeIf { isStillActive(it) }

            // if there's an active tracking state, keep it, otherwise start a new one from zero
            val newTrackingState = stillActiveTrackingState
                ?: TrackingState(location.latLng, System.currentTimeMillis())

            newTrackingState
        } else {
            null
        }
    }

    /**
     * The comparison is strict, so a point exactly minDisplacement away counts as moved.
     */
    private fun isWithinMinRadius(trackingLatLng: LatLng, newLatLng: LatLng): Boolean {
        return Geodesy.pointToPointDistance(
            trackingLatLng,
            newLatLng
        ) < minDisplacement
    }

    private fun isStillActive(trackingState: TrackingState): Boolean {
        return System.currentTimeMillis() - trackingState.trackingStart <
            maxIdleDuration.milliseconds
    }

    /**
     * Seeds tracking from the last known location so the countdown starts without waiting for the
     * next update.
     */
    override fun onNavigationStarted(routable: Routable) {
        val location = navigationSdk.locationRepository.location
        if (location != null) {
            onLocationUpdated(location)
        } else {
            trackingState = null
        }
    }

    override fun onNavigationStopped() {
        trackingState = null
    }

    private fun scheduleIdleWarning() {
        removeScheduledIdleWarning()
        GMLog.d("Scheduling idle warning in ${maxIdleDuration.seconds} seconds")
        handler.postDelayed(
            scheduledIdleNotification,
            maxIdleDuration.milliseconds
        )
    }

    /**
     * Below API 29 it always calls removeCallbacks, which does nothing when no runnable is queued.
     */
    private fun removeScheduledIdleWarning() {
        // Handler.hasCallbacks is only available from API 29 on
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || handler.hasCallbacks(scheduledIdleNotification)) {
            GMLog.d("Removing scheduled warning in ${maxIdleDuration.seconds} seconds")
            handler.removeCallbacks(scheduledIdleNotification)
        }
    }

    private data class TrackingState(
        val latLng: LatLng,
        val trackingStart: Long
    )
}
