/*
 * Speaks each instruction's text through the audio player's text-to-speech, using the provider's
 * current audio config with the balance replaced by the per-instruction value; the context
 * argument is not read.
 */
package net.ixdavel.pellatia.speech

import net.ixdavel.multiplatform.navigation.ui.audio.config.AudioConfigProvider
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionContext
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionDispatcher

class TtsVoiceInstructionDispatcher(
    private val audioPlayer: AudioPlayer,
    private val audioConfigProvider: AudioConfigProvider
) : VoiceInstructionDispatcher {

    override fun dispatch(
        voiceInstructionContext: VoiceInstructionContext,
        voiceInstructionText: String,
        balance: Float,
        onDone: (String) -> Unit
    ) {
        // The config is fetched on every dispatch, so a change in the provider applies from the
        // next instruction on.
        audioPlayer.playTextToSpeech(
            voiceInstructionText,
            audioConfigProvider.getAudioConfig().copy(balance = balance)
        )
    }
}
