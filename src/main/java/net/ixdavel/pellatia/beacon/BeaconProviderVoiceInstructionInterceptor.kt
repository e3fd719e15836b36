package net.ixdavel.pellatia.beacon

import net.ixdavel.multiplatform.beacon.navigation.BeaconLocationOnRouteTracker
import net.ixdavel.multiplatform.navigation.location.LocationRepository
import net.ixdavel.multiplatform.navigation.model.TurnCommand
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionContext
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionHandler

/**
 * Drops the destination announcement while the location comes from beacons (alone or mixed with
 * GPS), which are too coarse to tell that the destination is reached; other instructions pass.
 */
class BeaconProviderVoiceInstructionInterceptor(
    private val locationRepository: LocationRepository
) : VoiceInstructionHandler.Interceptor {

    private val isBeaconLocation: Boolean
        get() = locationRepository.location?.provider.let {
            it == BeaconLocationOnRouteTracker.BEACON_LOCATION_PROVIDER ||
                it == BeaconLocationOnRouteTracker.HYBRID_LOCATION_PROVIDER
        }

    override fun intercept(voiceInstructionContext: VoiceInstructionContext, speakableString: String): VoiceInstructionHandler.Interceptor.Result {
        val destinationOnBeacons =
            voiceInstructionContext.turnInfo.turnCommand == TurnCommand.DESTINATION && isBeaconLocation
        return VoiceInstructionHandler.Interceptor.Result(true, if (destinationOnBeacons) null else speakableString)
    }
}
