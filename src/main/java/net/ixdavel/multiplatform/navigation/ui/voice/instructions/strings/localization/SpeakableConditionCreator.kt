package net.ixdavel.multiplatform.navigation.ui.voice.instructions.strings.localization

import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionContext

/**
 * Words when the maneuver comes ("In 300 meters", "Now").
 */
fun interface SpeakableConditionCreator {
    fun create(context: VoiceInstructionContext): String
}
