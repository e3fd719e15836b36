/*
 * Callback for changes to the traffic jam detection flag.
 */
package net.ixdavel.multiplatform.emergencylane

interface TrafficJamListener {
    fun onTrafficJamDetectionChanged(trafficJamDetected: Boolean)
}
