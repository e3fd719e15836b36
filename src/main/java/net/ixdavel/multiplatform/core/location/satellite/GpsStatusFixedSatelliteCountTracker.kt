/*
 * Tracks how many GPS satellites are used in the current fix and reports the count to a callback.
 * start stores the callback and registers this object for GPS provider updates. The count is
 * refreshed only in onStatusChanged, by querying the GPS status; the other listener callbacks do
 * nothing. stop unregisters the listener but keeps the stored callback and the last count.
 */
package net.ixdavel.multiplatform.core.location.satellite

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle

import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.logging.GMLog

class GpsStatusFixedSatelliteCountTracker(
    private val context: Context,
) : LocationListener, FixedSatelliteCountTracker {
    private var callback: ((Int?) -> Unit)? = null

    override var satelliteCount: Int? = null
        /**
         * The callback fires only for non-null counts, so a missing GPS status clears the field
         * without notifying anyone.
         */
        private set(value) {
            field = value
            callback?.let { value?.let(it) }
        }

    private val locationManager: LocationManager
        get() = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @SuppressLint("MissingPermission")
    override fun start(callback: (Int?) -> Unit) {
        this.callback = callback

        try {
            // If the device has no GPS provider, nothing is registered; any exception while
            // registering is logged and reported rather than thrown.
            locationManager.getProvider(LocationManager.GPS_PROVIDER)?.let {
                locationManager.requestLocationUpdates(it.name, 0, 0f, this)
            }
        } catch (e: Exception) {
            GMLog.e(e)
            GMAnalytics.postError(e)
        }
    }

    override fun stop() {
        locationManager.removeUpdates(this)
    }

    @SuppressLint("MissingPermission")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        try {
            val gpsStatus = locationManager.getGpsStatus(null)

            // Counts only satellites flagged as used in the fix, not every satellite in view.
            satelliteCount = gpsStatus?.satellites?.count { it.usedInFix() }
        } catch (e: Exception) {
            GMLog.e(e)
            GMAnalytics.postError(e)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onProviderDisabled(provider: String) {}

    @Deprecated("Deprecated in Java")
    override fun onProviderEnabled(provider: String) {}

    override fun onLocationChanged(location: Location) {}
}
