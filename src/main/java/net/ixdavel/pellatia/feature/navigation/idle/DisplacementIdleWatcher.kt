/*
 * Detects that the device has stayed within a small radius for too long during navigation and
 * notifies idle listeners. Each location update either keeps the current anchor or starts a new
 * one at the new point. An anchor is kept while the point stays within minDisplacement and the
 * anchor is younger than maxIdleDuration. The trackingState setter clears idle and reschedules one
 * delayed runnable on the handler when the anchor changes, and cancels the runnable when tracking
 * stops. When the runnable fires, it checks the preference and navigation state again before
 * marking idle and notifying listeners.
 */
package net.ixdavel.pellatia.feature.navigation.idle

import android.os.Build
import android.os.Handler

import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.location.LocationUpdateListener
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.feature.navigation.R

class DisplacementIdleWatcher(
        private val handler: Handler,
        private val navigationSdk: NavigationSdk,
        private val minDisplacement: Length,
        private val maxIdleDuration: Duration,
) : IdleWatcher, LocationUpdateListener, NavigationEventHandler.OnNavigationStartedListener, NavigationEventHandler.OnNavigationStoppedListener {
    /**
     * Set to true only by the warning runnable; reset to false whenever the tracking state
     * changes.
     */
    override var idle: Boolean = false
        private set

    private val idleListeners: MutableSet<IdleWatcher.IdleListener> = mutableSetOf()

    /**
     * A new anchor resets idle and restarts the full maxIdleDuration countdown. An equal value,
     * with the same point and start time, changes nothing. Null always cancels any pending
     * warning.
     */
    private var trackingState: TrackingState? = null
        set(value) {
            val changed = field != value
            field = value
            if (changed) idle = false
            when {
                value == null -> {
                    removeScheduledIdleWarning()
                }
                changed -> {
                    scheduleIdleWarning()
                }
            }
        }

    /**
     * The check runs when the runnable fires because the preference or the navigation state may
     * have changed since it was posted. Listeners receive maxIdleDuration as the time spent idle.
     */
    private val scheduledIdleNotification = Runnable {
        when {
            !canTrackIdleTime -> {}
            else -> {
                idle = true
                for (idleListener in idleListeners) {
                    idleListener.onIdle(maxIdleDuration)
                }
            }
        }
    }

    init {
        navigationSdk.addOnNavigationStartedListener(this)
        navigationSdk.addOnNavigationStoppedListener(this)
        navigationSdk.addLocationUpdateListener(this)
    }

    /**
     * Requires both the energy saving preference and an active navigation state; when either is
     * missing, location updates clear the tracking state.
     */
    private val canTrackIdleTime: Boolean
        get() =
            PreferenceManager.getBoolean(R.string.key_settings_energy_saving_mode)
                    && navigationSdk.navigationState != null

    override fun addIdleListener(idleListener: IdleWatcher.IdleListener) {
        idleListeners.add(idleListener)
    }

    override fun removeIdleListener(idleListener: IdleWatcher.IdleListener) {
        idleListeners.remove(idleListener)
    }

    override fun onLocationUpdated(location: Location) {
        trackingState = when {
            canTrackIdleTime.not() -> null
            // With 50 m and 1 h as an example, a point 30 m away 40 minutes in keeps the anchor. A
            // point 60 m away, or any point 61 minutes in, starts a new anchor and a new
            // countdown.
            trackingState
                    ?.takeIf { isWithinMinRadius(it.latLng, location.latLng) }
                    ?.takeIf { isStillActive(it) } != null -> trackingState
            else -> TrackingState(location.latLng, System.currentTimeMillis())
        }
    }

    /**
     * Strict comparison: a point exactly minDisplacement away counts as having moved.
     */
    private fun isWithinMinRadius(trackingLatLng: LatLng, newLatLng: LatLng) =
            Geodesy.pointToPointDistance(trackingLatLng, newLatLng) < minDisplacement

    /**
     * Uses wall-clock time, while the warning delay itself is counted by the handler from the
     * moment it was posted.
     */
    private fun isStillActive(trackingState: TrackingState) =
            System.currentTimeMillis() - trackingState.trackingStart < maxIdleDuration.inWholeMilliseconds()

    /**
     * Starts tracking at the last known location if there is one, passing it through the same
     * checks as regular updates.
     */
    override fun onNavigationStarted(routable: Routable) {
        navigationSdk.locationRepository.location.let { location ->
            when {
                location != null -> {
                    onLocationUpdated(location)
                }
                else -> {
                    trackingState = null
                }
            }
        }
    }

    override fun onNavigationStopped() {
        trackingState = null
    }

    /**
     * Cancels first, so a reschedule replaces the pending warning instead of adding a second one.
     */
    private fun scheduleIdleWarning() {
        removeScheduledIdleWarning()
        gmLogDebug { "Scheduling idle warning in ${maxIdleDuration.inWholeSeconds()} seconds" }
        handler.postDelayed(scheduledIdleNotification, maxIdleDuration.inWholeMilliseconds())
    }

    private fun removeScheduledIdleWarning() {
        // Handler.hasCallbacks exists only from API 29, so older devices call removeCallbacks
        // unconditionally, which has no effect when nothing is pending.
        if (Build.VERSION.SDK_INT < 29 || handler.hasCallbacks(scheduledIdleNotification)) {
            gmLogDebug { "Removing scheduled warning in ${maxIdleDuration.inWholeSeconds()} seconds" }
            handler.removeCallbacks(scheduledIdleNotification)
        }
    }

    /**
     * Anchor point and the wall-clock millisecond when tracking at it began; data class equality
     * drives the setter's change check.
     */
    private data class TrackingState(val latLng: LatLng, val trackingStart: Long)
}
