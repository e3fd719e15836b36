/*
 * Turns beacon scan results into locations for LocationProvider listeners. Starting and stopping
 * location updates toggles active and the scanner. On each scan result, the factory builds a
 * location from the previous lastKnownLocation and the beacons. That location is published if it
 * moved at least minDisplacement from the last published one. Otherwise the previous published
 * location is published again, stamped with the current time. Publishing happens inside the
 * lastPublishedLocation setter, which delivers to listeners on the main thread.
 */
package net.ixdavel.multiplatform.beacon.location

import net.ixdavel.multiplatform.beacon.detection.BeaconScanner
import net.ixdavel.multiplatform.beacon.detection.repository.BeaconRepository
import net.ixdavel.multiplatform.beacon.location.factory.BeaconLocationFactory
import net.ixdavel.multiplatform.beacon.model.Beacon
import net.ixdavel.multiplatform.beacon.model.BeaconLocation
import net.ixdavel.multiplatform.core.concurrency.MainThread
import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.location.LocationProvider
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.time.Time
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length

class BeaconLocationProvider(
    private val beaconScanner: BeaconScanner,
    private val minDisplacement: Length? = null,
    private val maxAge: Duration? = null,
    private val beaconLocationFactory: BeaconLocationFactory
) : LocationProvider, BeaconRepository.BaconRepositoryListener {
    override var active = false
        private set
    override var lastKnownLocation: BeaconLocation? = null
        private set

    /**
     * The getter returns null once the stored location is older than maxAge, so the next computed
     * location counts as first and is always published. For example, with a maxAge of 10 s, a
     * location stamped 12 s ago reads as null.
     */
    private var lastPublishedLocation: BeaconLocation? = null
        get() = field?.let {
            (if (maxAge != null && (Time.currentTimeMs - it.timestamp) > maxAge.inWholeMilliseconds()) null else field)
        }
        set(value){
            field = value
            GMLog.d("Applying new beacon location: $value")

            // Assigning null only clears the stored value and notifies no one.
            value?.let {
                MainThread.execute {
                    for (listener in locationUpdatedListeners) {
                        // Each listener gets its own try block, so one that throws is logged and
                        // the remaining listeners are still called.
                        try {
                            listener.onLocationUpdated(value)
                        } catch (exception: Exception) {
                            GMLog.e(
                                TAG,
                                exception.message.toString()
                            )
                        }
                    }
                }
            }

        }

    /**
     * LinkedHashSet delivers updates in registration order and ignores a second registration of
     * the same listener.
     */
    private val locationUpdatedListeners: MutableSet<LocationProvider.LocationUpdateListener> = LinkedHashSet()

    companion object {
        private const val TAG = "FilteringBeaconLocationProvider"
    }

    override fun addLocationUpdateListener(locationUpdateListener: LocationProvider.LocationUpdateListener) {
        locationUpdatedListeners.add(locationUpdateListener)
    }

    override fun removeLocationUpdateListener(locationUpdateListener: LocationProvider.LocationUpdateListener) {
        locationUpdatedListeners.remove(locationUpdateListener)
    }

    override fun startLocationUpdates() {
        active = true
        beaconScanner.startScan()
    }

    override fun stopLocationUpdates() {
        active = false
        beaconScanner.stopScan()
    }

    override fun onBeaconsUpdated(beacons: List<Beacon>) {
        GMLog.d(TAG, "onBeaconsUpdated ${beacons.size}")
        // A null result from the factory leaves both the known and the published locations
        // unchanged.
        beaconLocationFactory.create(lastKnownLocation, beacons)?.let {
            lastKnownLocation = it
            if (isFurtherThanMinDisplacement(it.latLng)) {
                lastPublishedLocation = it
            } else {
                // Republishes the same position with a fresh timestamp, so a stationary device
                // keeps notifying listeners and keeps restarting the maxAge window.
                lastPublishedLocation?.apply {
                    // simply updating last location with current device time
                    lastPublishedLocation = BeaconLocation(
                        provider = provider,
                        timestamp = Time.currentTimeMs,
                        latLng = latLng,
                        altitude = altitude,
                        speed = speed,
                        accuracy = accuracy,
                        heading = heading,
                        level = level!!,
                        beacons = this.beacons
                    )
                }
            }
        }
    }

    private fun isFurtherThanMinDisplacement(latLng: LatLng): Boolean {
        val lastPublishedLocation = lastPublishedLocation
        return if (lastPublishedLocation == null) {
            true
        } else {
            // A null minDisplacement means zero, so every new location passes. With 5 m, a point 3
            // m from the last published one takes the refresh path instead.
            Geodesy.pointToPointDistance(latLng, lastPublishedLocation.latLng) >=
                    (minDisplacement ?: Length.ZERO)
        }
    }

}
