package net.ixdavel.multiplatform.beacon.model

import net.ixdavel.multiplatform.core.units.Length

/**
 * One beacon signal as reported by the scanner: its identifiers, the (filtered) signal strength
 * in dBm, the calibrated transmit power at 1 m and the distance the scanner estimated from them.
 */
data class DetectedBeacon(
    val uuid: String,
    val major: Int,
    val minor: Int,
    val rssi: Float,
    val txPower: Int,
    val distance: Length,
) {
    /**
     * Matches the composedId of the known BeaconInfo.Beacon with the same identifiers.
     */
    val composedId: String
        get() = composeBeaconId(uuid, major, minor)
}
