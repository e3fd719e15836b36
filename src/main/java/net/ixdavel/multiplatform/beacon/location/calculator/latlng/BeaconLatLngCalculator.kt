package net.ixdavel.multiplatform.beacon.location.calculator.latlng

import net.ixdavel.multiplatform.beacon.model.Beacon
import net.ixdavel.multiplatform.core.model.LatLng

/**
 * Calculates a position from the known positions of the detected beacons and their estimated
 * distances; null when no position can be calculated (e.g. no beacons).
 */
fun interface BeaconLatLngCalculator {
    fun calculate(beacons: List<Beacon>): LatLng?
}
