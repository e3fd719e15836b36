package net.ixdavel.multiplatform.navigation.ui.voice.instructions.strings.localization

import net.ixdavel.multiplatform.navigation.model.TurnInfo

/**
 * Words where the maneuver leads ("onto, Main Street"); null when nothing is known.
 */
fun interface SpeakableDirectionProvider {
    fun getDirection(turnInfo: TurnInfo): String?
}
