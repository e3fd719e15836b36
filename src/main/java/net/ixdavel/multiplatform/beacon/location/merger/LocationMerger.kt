package net.ixdavel.multiplatform.beacon.location.merger

import net.ixdavel.multiplatform.beacon.model.BeaconLocation
import net.ixdavel.multiplatform.core.location.Location

/**
 * Merges a GPS location and a beacon location into one.
 */
fun interface LocationMerger {
    fun merge(gps: Location, beacon: BeaconLocation): Location
}
