package net.ixdavel.multiplatform.beacon.detection.repository

import net.ixdavel.multiplatform.beacon.model.Beacon
import net.ixdavel.multiplatform.beacon.model.BeaconInfo

/**
 * Holds the beacons currently detected, keyed by composedId.
 */
interface BeaconRepository {
    /**
     * The known beacons detections are matched against, keyed by composedId.
     */
    val awareBeacons: Map<String, BeaconInfo.Beacon>

    /**
     * The detected known beacons that are not outdated, keyed by composedId.
     */
    val beacons: Map<String, Beacon>

    fun addOnBeaconsUpdatedListener(baconRepositoryListener: BaconRepositoryListener)
    fun removeOnBeaconsUpdatedListener(beaconRepositoryListener: BaconRepositoryListener)

    /**
     * (sic) Told the current, non-empty list of beacons after each detection.
     */
    fun interface BaconRepositoryListener {
        fun onBeaconsUpdated(beacons: List<Beacon>)
    }
}
