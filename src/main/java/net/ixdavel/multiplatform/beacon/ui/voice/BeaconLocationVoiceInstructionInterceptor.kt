/*
 * Checks each spoken instruction against the location provider that the navigation SDK reports at
 * that moment, and blanks only the destination announcement.
 */
package net.ixdavel.multiplatform.beacon.ui.voice

import net.ixdavel.multiplatform.beacon.navigation.BeaconLocationOnRouteTracker
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.TurnCommand
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionContext
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionHandler

/**
 * Suppresses destination announcements while the current location comes from a beacon or hybrid
 * provider; all other instructions are passed through unchanged.
 */
class BeaconLocationVoiceInstructionInterceptor(
    private val navigationSdk: NavigationSdk
) : VoiceInstructionHandler.Interceptor {

    private companion object {
        val forbiddenProviders: List<String> = listOf(
            BeaconLocationOnRouteTracker.BEACON_LOCATION_PROVIDER,
            BeaconLocationOnRouteTracker.HYBRID_LOCATION_PROVIDER
        )
    }

    /**
     * This is evaluated again on every call. With no current location the provider is null, it
     * matches neither name, and the instruction is spoken.
     */
    private val isBeaconLocation: Boolean
        get() = forbiddenProviders.any { it == navigationSdk.location?.provider }

    override fun intercept(voiceInstructionContext: VoiceInstructionContext, speakableString: String): VoiceInstructionHandler.Interceptor.Result {
        val result = if (
            voiceInstructionContext.turnInfo.turnCommand == TurnCommand.DESTINATION &&
            isBeaconLocation
        ) {
            // A null text takes the place of the destination announcement.
            null
        } else {
            speakableString
        }
        // The first Result argument is true in both cases; only the text differs.
        return VoiceInstructionHandler.Interceptor.Result(true, result)
    }
}
