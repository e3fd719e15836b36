package net.ixdavel.multiplatform.navigation.ui.voice.instructions

/**
 * Words the announcement in one language; null when there is nothing to say.
 */
interface VoiceInstructionStringGenerator {

    val languageKey: String

    fun generate(voiceInstructionContext: VoiceInstructionContext): String?
}
