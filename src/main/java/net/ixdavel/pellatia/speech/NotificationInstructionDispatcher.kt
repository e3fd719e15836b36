/*
 * Answers each voice instruction by playing one fixed audio asset instead of speaking the
 * instruction text. The audio config comes from the provider on every call, with only the balance
 * replaced by the value passed in.
 */
package net.ixdavel.pellatia.speech

import net.ixdavel.multiplatform.navigation.ui.audio.config.AudioConfigProvider
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionContext
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionDispatcher

class NotificationInstructionDispatcher (
    private val audioPlayer: AudioPlayer,
    private val configProvider: AudioConfigProvider
) : VoiceInstructionDispatcher {

    override fun dispatch(
        voiceInstructionContext: VoiceInstructionContext,
        voiceInstructionText: String,
        balance: Float,
        onDone: (String) -> Unit
    ) {
        // copy leaves the provider's config unchanged and overrides only the per-instruction
        // balance.
        audioPlayer.playAsset(
            ASSET_NAME,
            configProvider.getAudioConfig().copy(balance = balance)
        )
    }

    private companion object {
        /**
         * The same asset path is used for every instruction, whatever its text.
         */
        const val ASSET_NAME = "warning/enforcement.mp3"
    }
}
