/*
 * Puts the platform's GPS provider behind LocationProvider. startLocationUpdates registers a
 * single platform listener on the main looper. Each fix it delivers is converted into the app's
 * Location, kept as lastKnownLocation and passed to every added listener. The active flag is set
 * only after the request has succeeded, and it stops repeated start calls from registering again.
 */
package net.ixdavel.multiplatform.core.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed

/**
 * The device's own position, from the platform's GPS provider, delivered on the main thread.
 */
class FusedGpsLocationProvider(private val context: Context) : LocationProvider {

    override var active: Boolean = false
        private set

    override var lastKnownLocation: Location? = null
        private set

    private val listeners = mutableSetOf<LocationProvider.LocationUpdateListener>()

    /**
     * Fetched from the context on each access rather than kept in a field.
     */
    private val locationManager: LocationManager
        get() = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private val platformListener = LocationListener { androidLocation ->
        val location = convert(androidLocation)
        lastKnownLocation = location
        // Iterating over a copy lets a listener add or remove listeners from inside its own
        // callback without a ConcurrentModificationException.
        listeners.toList().forEach { it.onLocationUpdated(location) }
    }

    @SuppressLint("MissingPermission")
    override fun startLocationUpdates() {
        // Returns at once when already started, so repeated calls do not request updates again.
        if (active) return
        try {
            // At least 1000 ms between updates and a minimum distance of 0 m, so only time limits
            // how often updates come; callbacks run on the main looper.
            locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                MIN_UPDATE_INTERVAL_MS,
                0f,
                platformListener,
                Looper.getMainLooper()
            )
            active = true
        } catch (e: Exception) {
            // Without the location permission no updates come; the provider stays inactive.
            GMLog.e(TAG, e)
        }
    }

    override fun stopLocationUpdates() {
        // This is not guarded by active, so it also runs when updates were never started.
        locationManager.removeUpdates(platformListener)
        active = false
    }

    override fun addLocationUpdateListener(locationUpdateListener: LocationProvider.LocationUpdateListener) {
        listeners.add(locationUpdateListener)
    }

    override fun removeLocationUpdateListener(locationUpdateListener: LocationProvider.LocationUpdateListener) {
        listeners.remove(locationUpdateListener)
    }

    /**
     * Each optional value is filled only when the platform location reports having it, and is null
     * otherwise. A missing provider name falls back to the GPS provider's name, and level is never
     * set.
     */
    private fun convert(location: android.location.Location) = Location(
        provider = location.provider ?: LocationManager.GPS_PROVIDER,
        timestamp = location.time,
        latLng = LatLng(location.latitude, location.longitude),
        altitude = if (location.hasAltitude()) Length.fromMeters(location.altitude) else null,
        heading = if (location.hasBearing()) location.bearing.toDouble() else null,
        speed = if (location.hasSpeed()) Speed.fromMs(location.speed) else null,
        accuracy = if (location.hasAccuracy()) Length.fromMeters(location.accuracy) else null,
    )

    private companion object {
        const val TAG = "FusedGpsLocationProvider"
        const val MIN_UPDATE_INTERVAL_MS = 1000L
    }
}
