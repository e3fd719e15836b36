/*
 * Declares a single-method contract for building a Beacon from a known beacon and one detection of
 * it.
 */
package net.ixdavel.multiplatform.beacon.detection.repository.factory

import net.ixdavel.multiplatform.beacon.model.Beacon
import net.ixdavel.multiplatform.beacon.model.BeaconInfo
import net.ixdavel.multiplatform.beacon.model.DetectedBeacon

/**
 * Combines a known beacon with its detection.
 */
fun interface BeaconFactory {
    /**
     * As this is a fun interface, a lambda taking both arguments can serve as an implementation.
     */
    fun create(beacon: BeaconInfo.Beacon, detectedBeacon: DetectedBeacon): Beacon
}
