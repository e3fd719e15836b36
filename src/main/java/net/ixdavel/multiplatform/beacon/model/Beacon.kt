package net.ixdavel.multiplatform.beacon.model

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Length

/**
 * A detected beacon whose position is known: the position, altitude and level of the installed
 * beacon combined with the signal values of the detection. timestamp is the time it was
 * detected, in milliseconds since 1970.
 */
data class Beacon(
    val latLng: LatLng,
    val uuid: String,
    val major: Int,
    val minor: Int,
    val txPower: Int?,
    val distance: Length,
    val rssi: Float,
    val timestamp: Long,
    val altitude: Length,
    val level: Int,
) {
    val composedId: String
        get() = composeBeaconId(uuid, major, minor)
}
