package net.ixdavel.multiplatform.beacon.info.repository

import net.ixdavel.multiplatform.beacon.model.BeaconInfo
import net.ixdavel.multiplatform.core.model.LatLng

/**
 * Holds the beacon info (known beacon groups) loaded so far.
 */
interface BeaconInfoRepository {

    /**
     * Everything loaded so far; empty until the first non-empty answer.
     */
    val beaconInfo: List<BeaconInfo>

    /**
     * Loads the beacon info for the tour (or destination) id and/or around the position; listeners
     * hear of the result asynchronously.
     */
    fun updateBeaconInfo(tourId: String? = null, latLng: LatLng)

    fun addBeaconInfoUpdatedListener(beaconInfoUpdatedListener: BeaconInfoUpdatedListener)
    fun removeBeaconInfoUpdatedListener(beaconInfoUpdatedListener: BeaconInfoUpdatedListener)

    fun interface BeaconInfoUpdatedListener {
        fun onBeaconInfoUpdated(beaconInfo: List<BeaconInfo>)
    }
}
