/*
 * Turns traffic jam detections into voice instruction callbacks, rate-limited so at most one plays
 * per notification interval.
 */
package net.ixdavel.multiplatform.emergencylane.voice

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Timestamp
import net.ixdavel.multiplatform.emergencylane.TrafficJamListener

class EmergencyLaneVoiceInstructionHandler(
        private val voiceNotificationInterval: Duration,
) : TrafficJamListener {

    private val listeners = mutableSetOf<OnEmergencyLaneVoiceInstructionListener>()

    /**
     * Set at construction, so no instruction can play until one interval after the handler is
     * created; updated only when an instruction actually plays.
     */
    private var timeOfLastDetection = Timestamp.now()

    override fun onTrafficJamDetectionChanged(trafficJamDetected: Boolean) {
        // Changes to false are ignored, and a detection inside the interval is dropped, not
        // queued.
        if (trafficJamDetected && hasPassedNotificationInterval) {
            timeOfLastDetection = Timestamp.now()
            listeners.toList().forEach { listener -> listener.onPlayTrafficJamVoiceInstruction() }
        }
    }

    private val hasPassedNotificationInterval: Boolean
        get() = timeOfLastDetection.delta(Timestamp.now()) >= voiceNotificationInterval

    fun addOnEmergencyLaneVoiceInstructionListener(listener: OnEmergencyLaneVoiceInstructionListener) {
        listeners.add(listener)
    }

    fun removeOnEmergencyLaneVoiceInstructionListener(listener: OnEmergencyLaneVoiceInstructionListener) {
        listeners.remove(listener)
    }
}
