/*
 * Feeds its listeners positions from two paths: the location fixes the navigation SDK delivers,
 * and a tick repeated every updateRate that fills the gaps between them. While navigation is
 * active, both paths ask the on-route predictor for a position, and a fix falls back to the raw
 * location when the predictor returns null. Adding a listener starts both the SDK subscription and
 * the tick, and stopLocationUpdates ends both.
 */
package net.ixdavel.multiplatform.navigation.ui.map

import android.os.Handler
import android.os.Looper
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.location.LocationProvider
import net.ixdavel.multiplatform.core.time.Time
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.location.LocationUpdateListener
import net.ixdavel.multiplatform.navigation.prediction.OnRoutePredictor

/**
 * The position to show on the map. While navigating it is the predicted position on the route,
 * refreshed every [updateRate] between the location fixes, so the vehicle moves smoothly; below
 * [maxManeuverStopSpeed] the prediction does not run past the next maneuver. Otherwise it is the
 * latest location.
 */
class PredictedLocationProvider(
    private val navigationSdk: NavigationSdk,
    private val maxManeuverStopSpeed: Speed = Speed.fromKmh(DEFAULT_MAX_MANEUVER_STOP_SPEED_KMH),
    private val updateRate: Duration = Duration.fromSeconds(1),
) : LocationProvider, LocationUpdateListener {

    /**
     * A set, so a listener added twice is notified once.
     */
    private val listeners = mutableSetOf<LocationProvider.LocationUpdateListener>()
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            // Checked first, so a tick still queued after updates stop neither publishes nor
            // reschedules.
            if (!active) return
            if (navigationSdk.navigationActive) predict()?.let(::publish)
            // Rescheduled even while navigation is inactive, so the loop runs until
            // stopLocationUpdates clears active and removes the callback.
            handler.postDelayed(this, updateRate.inWholeMilliseconds())
        }
    }

    override var active: Boolean = false
        private set

    override var lastKnownLocation: Location? = null
        private set

    override fun startLocationUpdates() {
        // Without this guard, a second call would subscribe to the SDK again and start a second
        // tick chain at double the rate.
        if (active) return
        active = true
        navigationSdk.addLocationUpdateListener(this)
        handler.postDelayed(tick, updateRate.inWholeMilliseconds())
    }

    override fun stopLocationUpdates() {
        active = false
        navigationSdk.removeLocationUpdateListener(this)
        handler.removeCallbacks(tick)
    }

    override fun addLocationUpdateListener(locationUpdateListener: LocationProvider.LocationUpdateListener) {
        listeners.add(locationUpdateListener)
        if (!active) startLocationUpdates()
    }

    override fun removeLocationUpdateListener(locationUpdateListener: LocationProvider.LocationUpdateListener) {
        listeners.remove(locationUpdateListener)
    }

    override fun onLocationUpdated(location: Location) {
        publish(if (navigationSdk.navigationActive) predict() ?: location else location)
    }

    /**
     * With the default of 55 km/h, a tracked speed of 40 km/h sets avoidManeuvers and 70 km/h does
     * not.
     */
    private fun predict(): Location? = navigationSdk.onRoutePredictor.predict(
        OnRoutePredictor.Options(
            avoidManeuvers = navigationSdk.speedTracker.speed < maxManeuverStopSpeed,
            timestamp = Time.currentTimeMs,
        )
    )

    private fun publish(location: Location) {
        lastKnownLocation = location
        // Iterates over a copy, so a listener may remove itself from inside its callback.
        listeners.toList().forEach { it.onLocationUpdated(location) }
    }

    private companion object {
        const val DEFAULT_MAX_MANEUVER_STOP_SPEED_KMH = 55.0
    }
}
