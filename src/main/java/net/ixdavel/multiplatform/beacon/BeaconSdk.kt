package net.ixdavel.multiplatform.beacon

import net.ixdavel.multiplatform.beacon.detection.repository.BeaconRepository
import net.ixdavel.multiplatform.beacon.info.repository.BeaconInfoRepository
import net.ixdavel.multiplatform.core.location.LocationProvider

/**
 * Entry point of beacon positioning: the location provider built from beacons, the detected
 * beacons and the known beacon info.
 */
interface BeaconSdk {
    val locationProvider: LocationProvider
    val beaconRepository: BeaconRepository
    val beaconInfoRepository: BeaconInfoRepository
}
