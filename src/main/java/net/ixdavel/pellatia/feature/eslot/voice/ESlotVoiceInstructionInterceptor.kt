/*
 * Checks each voice instruction before it is spoken. When the destination is an ESlotTour and the
 * turn command is DESTINATION, the result is Result(false) with no text. Every other instruction
 * passes as Result(true) with its original speakable string unchanged.
 */
package net.ixdavel.pellatia.feature.eslot.voice

import net.ixdavel.multiplatform.navigation.model.TurnCommand
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionContext
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionHandler
import net.ixdavel.pellatia.feature.eslot.ESlotTour

class ESlotVoiceInstructionInterceptor : VoiceInstructionHandler.Interceptor {

    override fun intercept(
        voiceInstructionContext: VoiceInstructionContext,
        speakableString: String,
    ): VoiceInstructionHandler.Interceptor.Result {
        val shouldBeAborted = shouldBeAborted(voiceInstructionContext)
        return if (shouldBeAborted) {
            VoiceInstructionHandler.Interceptor.Result(false)
        } else {
            VoiceInstructionHandler.Interceptor.Result(true, speakableString)
        }
    }

    private fun shouldBeAborted(voiceInstructionContext: VoiceInstructionContext): Boolean {
        // Both conditions must hold, so other commands on a tour and arrival at any other
        // destination still pass through.
        return voiceInstructionContext.destination is ESlotTour && voiceInstructionContext.turnInfo.turnCommand == TurnCommand.DESTINATION
    }
}
