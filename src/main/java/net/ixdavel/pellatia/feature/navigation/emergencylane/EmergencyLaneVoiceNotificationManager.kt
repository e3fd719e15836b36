/*
 * Speaks a fixed traffic-jam message through the audio player each time the emergency-lane
 * component fires its voice instruction, but only while the audio navigation instructions setting
 * is on.
 */
package net.ixdavel.pellatia.feature.navigation.emergencylane

import net.ixdavel.multiplatform.emergencylane.voice.OnEmergencyLaneVoiceInstructionListener
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.feature.navigation.R

class EmergencyLaneVoiceNotificationManager(
    private val voiceCommandHandler: AudioPlayer,
    private val voiceNotificationText: String
) : OnEmergencyLaneVoiceInstructionListener {

    override fun onPlayTrafficJamVoiceInstruction() {
        if (shouldDispatchVoiceNotification()) {
            voiceCommandHandler.playTextToSpeech(voiceNotificationText)
        }
    }

    /**
     * Reads the preference on every call, so switching the setting applies to the next instruction
     * without recreating this listener.
     */
    private fun shouldDispatchVoiceNotification(): Boolean {
        return PreferenceManager.getBoolean(R.string.key_settings_audio_navigation_instructions)
    }
}
