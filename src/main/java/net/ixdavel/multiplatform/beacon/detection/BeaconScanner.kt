package net.ixdavel.multiplatform.beacon.detection

import net.ixdavel.multiplatform.beacon.model.DetectedBeacon

interface BeaconScanner {

    /**
     * Receives the beacons of one detection callback.
     */
    fun interface DetectedBeaconListener {
        fun onBeaconDetected(detectedBeaconList: List<DetectedBeacon>)
    }

    /**
     * Starts the beacon scanner. The region list specifies the uuids of the beacons which should be scanned for.
     */
    fun startScan(region: List<String> = emptyList())
    fun stopScan()
    /**
     * Read by the scan trigger to decide between starting and stopping a scan.
     */
    val scanning: Boolean

    fun addDetectedBeaconListener(detectedBeaconListener: DetectedBeaconListener)
    fun removeDetectedBeaconListener(detectedBeaconListener: DetectedBeaconListener)
}
