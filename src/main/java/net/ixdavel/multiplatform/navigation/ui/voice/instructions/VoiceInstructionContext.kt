package net.ixdavel.multiplatform.navigation.ui.voice.instructions

import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.TurnInfo

/**
 * One announcement of a maneuver: [stage] counts down to it (2 early, 1 close, 0 at the maneuver),
 * [distance] is how far it still is.
 */
data class VoiceInstructionContext(
    val turnInfo: TurnInfo,
    val stage: Int,
    val distance: Length,
    val destination: Routable?,
)
