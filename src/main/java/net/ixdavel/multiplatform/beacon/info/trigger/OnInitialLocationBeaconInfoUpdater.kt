/*
 * Registers itself for location updates when constructed and writes each location's LatLng into
 * the beacon info repository. Once it has written a location that is newer than locationMinAge, it
 * stops. Stale locations are still written, but they leave the listener active, so the next update
 * is written too.
 */
package net.ixdavel.multiplatform.beacon.info.trigger

import net.ixdavel.multiplatform.beacon.info.repository.BeaconInfoRepository
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.time.Time
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.location.LocationUpdateListener

/**
 * Triggers beacon info update on initial location update,
 * setting Location LatLng as location.
 */
class OnInitialLocationBeaconInfoUpdater(
    private val navigationSdk: NavigationSdk,
    private val beaconInfoRepository: BeaconInfoRepository,
    private val locationMinAge: Duration
) : LocationUpdateListener {

    /**
     * Set to true after the first up-to-date location has been written, and never reset, so any
     * later update returns at once.
     */
    private var initialLocation: Boolean = false

    init {
        navigationSdk.addLocationUpdateListener(this)
    }

    constructor(
        navigationSdk: NavigationSdk,
        beaconInfoRepository: BeaconInfoRepository
    ) : this(
        navigationSdk, beaconInfoRepository,
        Duration.fromMinutes(DEFAULT_LOCATION_MIN_AGE_MINUTES)
    )

    override fun onLocationUpdated(location: Location) {
        if (initialLocation) {
            return
        }

        beaconInfoRepository.updateBeaconInfo(
            latLng = location.latLng
        )
        // With the one-minute default, a fix taken 90 s ago is still written but leaves the flag
        // false, so the next fix is written as well.
        initialLocation = isUpToDate(location)
    }

    private fun isUpToDate(location: Location): Boolean {
        return Time.currentTimeMs - location.timestamp < locationMinAge.inWholeMilliseconds()
    }

    companion object {
        const val DEFAULT_LOCATION_MIN_AGE_MINUTES = 1L
    }
}
