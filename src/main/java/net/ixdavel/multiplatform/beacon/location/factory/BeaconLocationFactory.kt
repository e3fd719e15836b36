package net.ixdavel.multiplatform.beacon.location.factory

import net.ixdavel.multiplatform.beacon.model.Beacon
import net.ixdavel.multiplatform.beacon.model.BeaconLocation

/**
 * Builds a beacon location from the currently detected beacons. previous is the last location it
 * built (null at first), from which speed and heading are derived. Returns null if no position can
 * be calculated.
 */
fun interface BeaconLocationFactory {
    fun create(previous: BeaconLocation?, beacons: List<Beacon>): BeaconLocation?
}
