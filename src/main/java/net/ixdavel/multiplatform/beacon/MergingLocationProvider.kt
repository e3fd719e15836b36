/*
 * Combines a GPS location provider and a beacon location provider into one provider. At
 * construction it registers itself as a listener on both sources. Each update from either source
 * becomes one location. At first that is the raw update. Later it is a merge of the latest GPS fix
 * with the latest beacon location, when both exist. Storing a new location notifies every
 * registered listener on the main thread. Starting or stopping updates flips the active flag and
 * forwards the call to both sources.
 */
package net.ixdavel.multiplatform.beacon

import net.ixdavel.multiplatform.beacon.location.merger.LocationMerger
import net.ixdavel.multiplatform.beacon.model.BeaconLocation
import net.ixdavel.multiplatform.core.concurrency.MainThread
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.location.LocationProvider

/**
 * Provides a location merging both the location from the GPS LocationProvider and the
 * BeaconLocationProvider
 */
internal class MergingLocationProvider(
    private val gpsLocationProvider: LocationProvider,
    private val beaconLocationProvider: LocationProvider,
    private val locationMerger: LocationMerger
) : LocationProvider, LocationProvider.LocationUpdateListener {

    /**
     * Falls back to the GPS provider's last fix until a value has been stored, so readers can get
     * a location before this provider has received any update.
     */
    override var lastKnownLocation: Location? = null
        get() = field ?: gpsLocationProvider.lastKnownLocation
        private set(location) {
            field = location

            // The notification runs later on the main thread with the location captured here; a
            // null location notifies nobody.
            MainThread.execute {
                location?.let {
                    locationUpdateListeners.forEach { listener -> listener.onLocationUpdated(it) }
                }
            }
        }

    private val locationUpdateListeners: MutableSet<LocationProvider.LocationUpdateListener> =
        mutableSetOf()

    override var active = false
        private set

    /**
     * Null when the beacon provider has no fix or its fix is not a BeaconLocation, which turns
     * merging off.
     */
    private val lastKnownBeaconLocation: BeaconLocation?
        get() = beaconLocationProvider.lastKnownLocation as? BeaconLocation

    private val lastKnownGpsLocation: Location?
        get() = gpsLocationProvider.lastKnownLocation

    override fun addLocationUpdateListener(locationUpdateListener: LocationProvider.LocationUpdateListener) {
        locationUpdateListeners.add(locationUpdateListener)
    }

    override fun removeLocationUpdateListener(locationUpdateListener: LocationProvider.LocationUpdateListener) {
        locationUpdateListeners.remove(locationUpdateListener)
    }

    override fun startLocationUpdates() {
        active = true
        gpsLocationProvider.startLocationUpdates()
        beaconLocationProvider.startLocationUpdates()
    }

    override fun stopLocationUpdates() {
        active = false
        gpsLocationProvider.stopLocationUpdates()
        beaconLocationProvider.stopLocationUpdates()
    }

    override fun onLocationUpdated(location: Location) {
        // Because the getter falls back to GPS, this branch only runs when there is neither a
        // stored location nor a GPS fix.
        val updatedLocation = if (lastKnownLocation == null) {
            location
        } else {
            // The merge uses each provider's stored fix rather than the incoming location. The
            // incoming location is kept as is only when either fix is missing.
            lastKnownGpsLocation?.let { gpsLocation ->
                lastKnownBeaconLocation?.let { beaconLocation ->
                    locationMerger.merge(
                        gpsLocation,
                        beaconLocation
                    )
                }
            } ?: location
        }
        lastKnownLocation = updatedLocation
    }

    /**
     * Registration comes last, after the listener set is initialized, because an update may reach
     * onLocationUpdated and the setter as soon as this provider is registered.
     */
    init {
        beaconLocationProvider.addLocationUpdateListener(this)
        gpsLocationProvider.addLocationUpdateListener(this)
    }
}
