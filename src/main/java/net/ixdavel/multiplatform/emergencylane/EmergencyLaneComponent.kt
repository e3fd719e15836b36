/*
 * Wires up the emergency lane feature. A speed-based strategy built from the config feeds a
 * real-time detector, and that detector is registered for navigation state updates and stop events
 * from the NavigationSdk. A voice instruction handler listens to the detector and receives the
 * config's minimum interval between voice instructions. Callers only observe results, through the
 * detection flag or through listeners that are passed straight to the detector or the handler.
 */
package net.ixdavel.multiplatform.emergencylane

import net.ixdavel.multiplatform.emergencylane.config.EmergencyLaneConfig
import net.ixdavel.multiplatform.emergencylane.detector.RealTimeTrafficJamDetector
import net.ixdavel.multiplatform.emergencylane.detector.TrafficJamDetector
import net.ixdavel.multiplatform.emergencylane.strategy.SpeedBasedTrafficJamDetectionStrategy
import net.ixdavel.multiplatform.emergencylane.strategy.TrafficJamDetectionStrategy
import net.ixdavel.multiplatform.emergencylane.voice.EmergencyLaneVoiceInstructionHandler
import net.ixdavel.multiplatform.emergencylane.voice.OnEmergencyLaneVoiceInstructionListener
import net.ixdavel.multiplatform.navigation.NavigationSdk

class EmergencyLaneComponent @JvmOverloads constructor(
    navigationSdk: NavigationSdk,
    config: EmergencyLaneConfig = EmergencyLaneConfig.default
) {

    private val strategy: TrafficJamDetectionStrategy =
        SpeedBasedTrafficJamDetectionStrategy(config)

    /**
     * Initializer order matters here: the strategy must exist before the detector, and the
     * detector must exist before the voice handler subscribes to it.
     */
    private val detector: TrafficJamDetector =
        RealTimeTrafficJamDetector(config, strategy).apply {
            navigationSdk.addOnNavigationStateUpdatedListener(this)
            navigationSdk.addOnNavigationStoppedListener(this)
        }

    private val voiceInstructionHandler: EmergencyLaneVoiceInstructionHandler =
        EmergencyLaneVoiceInstructionHandler(config.minVoiceNotificationInterval).apply {
            detector.addOnTrafficJamDetectedListener(this)
        }

    @Suppress("unused")
    val trafficJamDetected: Boolean
        get() = detector.trafficJamDetected

    fun addOnTrafficJamDetectedListener(listener: TrafficJamListener){
        detector.addOnTrafficJamDetectedListener(listener)
    }

    fun removeTrafficJamDetectedListener(listener: TrafficJamListener){
        detector.removeOnTrafficJamDetectedListener(listener)
    }

    fun addOnVoiceInstructionListener(listener: OnEmergencyLaneVoiceInstructionListener){
        voiceInstructionHandler.addOnEmergencyLaneVoiceInstructionListener(listener)
    }

    fun removeVoiceInstructionListener(listener: OnEmergencyLaneVoiceInstructionListener){
        voiceInstructionHandler.removeOnEmergencyLaneVoiceInstructionListener(listener)
    }
}
