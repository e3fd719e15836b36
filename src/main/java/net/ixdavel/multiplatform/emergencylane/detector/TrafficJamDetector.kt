/*
 * Exposes the current traffic jam flag and lets listeners subscribe to and unsubscribe from its
 * changes.
 */
package net.ixdavel.multiplatform.emergencylane.detector

import net.ixdavel.multiplatform.emergencylane.TrafficJamListener

interface TrafficJamDetector {
    val trafficJamDetected: Boolean

    fun addOnTrafficJamDetectedListener(listener: TrafficJamListener)

    fun removeOnTrafficJamDetectedListener(listener: TrafficJamListener)
}
