/*
 * Dispatches instruction text with its context and a balance that defaults to 0, reporting through
 * onDone.
 */
package net.ixdavel.multiplatform.navigation.ui.voice.instructions

interface VoiceInstructionDispatcher {
    fun dispatch(
        voiceInstructionContext: VoiceInstructionContext,
        voiceInstructionText: String,
        balance: Float = 0F,
        onDone: (String) -> Unit
    )
}
