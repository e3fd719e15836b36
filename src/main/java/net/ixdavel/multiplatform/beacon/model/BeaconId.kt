package net.ixdavel.multiplatform.beacon.model

/**
 * The key under which a known beacon (BeaconInfo.Beacon), a detection (DetectedBeacon) and the
 * resulting Beacon are matched: uuid, major and minor. The uuid is compared case-insensitively,
 * since scanners report it in lower case while the backend may send upper case.
 */
internal fun composeBeaconId(uuid: String, major: Int, minor: Int): String =
    "${uuid.lowercase()}_${major}_$minor"
