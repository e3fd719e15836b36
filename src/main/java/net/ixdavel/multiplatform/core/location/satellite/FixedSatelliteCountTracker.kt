package net.ixdavel.multiplatform.core.location.satellite

/**
 * Counts the satellites used in the current position fix; null while unknown.
 */
interface FixedSatelliteCountTracker {

    val satelliteCount: Int?

    fun start(callback: (Int?) -> Unit)

    fun stop()
}
