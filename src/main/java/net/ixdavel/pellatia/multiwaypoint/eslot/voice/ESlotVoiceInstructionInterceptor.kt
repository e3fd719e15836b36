/*
 * Silences the arrival announcement when the current destination is an ESlotTour, and passes every
 * other voice instruction through unchanged. The handler calls intercept with each string about to
 * be spoken, and shouldBeAborted decides from the context alone, so the text itself never affects
 * the outcome.
 */
package net.ixdavel.pellatia.multiwaypoint.eslot.voice

import net.ixdavel.multiplatform.navigation.model.TurnCommand
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionContext
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionHandler
import net.ixdavel.pellatia.multiwaypoint.eslot.ESlotTour

/**
 * Aborts the voice announcements of the final destination while navigating to an
 * [ESlotTour].
 */
class ESlotVoiceInstructionInterceptor : VoiceInstructionHandler.Interceptor {

    override fun intercept(
        voiceInstructionContext: VoiceInstructionContext,
        speakableString: String
    ): VoiceInstructionHandler.Interceptor.Result {
        return when {
            // A false result carries no text, which aborts this announcement; any other
            // instruction comes back flagged true with its original string.
            shouldBeAborted(voiceInstructionContext) -> VoiceInstructionHandler.Interceptor.Result(
                false
            )
            else -> VoiceInstructionHandler.Interceptor.Result(true, speakableString)
        }
    }

    private fun shouldBeAborted(voiceInstructionContext: VoiceInstructionContext): Boolean {
        // Both conditions must hold: a DESTINATION command for a destination that is not an
        // ESlotTour is still spoken, as are all other turn commands on a tour.
        return voiceInstructionContext.destination is ESlotTour
                && voiceInstructionContext.turnInfo.turnCommand == TurnCommand.DESTINATION
    }
}
