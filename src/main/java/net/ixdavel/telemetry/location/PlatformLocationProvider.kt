/*
 * Feeds GPS fixes from the platform LocationManager to one callback at a time: start replaces any
 * earlier listener, and stop unregisters it. Updates arrive on the main looper, at most once a
 * second, with no minimum distance.
 */
package net.ixdavel.telemetry.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import net.ixdavel.multiplatform.core.logging.GMLog

/**
 * Positions from the platform's GPS provider, once a second at most.
 */
class PlatformLocationProvider(private val context: Context) : LocationProvider {

    private var listener: LocationListener? = null

    private val locationManager: LocationManager
        get() = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @SuppressLint("MissingPermission")
    override fun start(callback: (Location) -> Unit) {
        // Unregisters the previous listener, so calling start twice never leaves two listeners
        // delivering fixes.
        stop()
        val newListener = LocationListener { callback(it) }
        listener = newListener
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_INTERVAL_MS, 0f, newListener, Looper.getMainLooper())
        } catch (e: Exception) {
            // A failed request, such as one made without location permission, is only logged, and
            // start returns normally.
            GMLog.e("PlatformLocationProvider", e)
        }
    }

    override fun stop() {
        listener?.let { locationManager.removeUpdates(it) }
        listener = null
    }

    private companion object {
        const val MIN_INTERVAL_MS = 1000L
    }
}
