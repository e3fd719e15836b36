package net.ixdavel.multiplatform.beacon.model

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Length

/**
 * A group of known (installed) beacons, e.g. those of one venue, as loaded from the backend. The
 * scan area is the circle inside which scanning for these beacons makes sense.
 */
data class BeaconInfo(
    val id: String,
    val scanArea: ScanArea,
    val beacons: List<Beacon>,
) {

    /**
     * The distinct uuids of the group's beacons, in order of first appearance; the scanner ranges
     * for these regions.
     */
    val uuids: List<String>
        get() = beacons.map { it.uuid }.distinct()

    data class ScanArea(
        val center: LatLng,
        val radius: Length,
    )

    /**
     * A known beacon: where it is mounted (position, altitude above ground, floor level) and its
     * identifiers. txPower and rssi are only known for some beacons and otherwise null.
     */
    data class Beacon(
        val latLng: LatLng,
        val uuid: String,
        val major: Int,
        val minor: Int,
        val txPower: Int? = null,
        val rssi: Float? = null,
        val altitude: Length,
        val level: Int,
    ) {
        val composedId: String
            get() = composeBeaconId(uuid, major, minor)
    }
}
