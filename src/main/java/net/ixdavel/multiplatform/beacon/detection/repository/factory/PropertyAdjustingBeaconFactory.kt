/*
 * Builds a Beacon by joining the configured beacon's position, altitude and level with a
 * detection's uuid, major, minor and signal readings.
 */
package net.ixdavel.multiplatform.beacon.detection.repository.factory

import net.ixdavel.multiplatform.beacon.model.Beacon
import net.ixdavel.multiplatform.beacon.model.BeaconInfo
import net.ixdavel.multiplatform.beacon.model.DetectedBeacon
import net.ixdavel.multiplatform.core.time.Time

class PropertyAdjustingBeaconFactory : BeaconFactory {
    override fun create(beacon: BeaconInfo.Beacon, detectedBeacon: DetectedBeacon): Beacon {
        // The timestamp is taken when this object is built, not copied from the detection.
        return Beacon(
            beacon.latLng,
            detectedBeacon.uuid,
            detectedBeacon.major,
            detectedBeacon.minor,
            detectedBeacon.txPower,
            detectedBeacon.distance,
            detectedBeacon.rssi,
            Time.getCurrentTimeMs(),
            beacon.altitude,
            beacon.level
        )
    }
}
