/*
 * Tags probes with the remaining travel time in whole seconds while route progress exists.
 */
package net.ixdavel.pellatia.feature.telemetry.probes.tagger

import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.telemetry.TaggingTelemetryController

class RemainingTravelTimeProbeTagger(
    private val navigationSdk: NavigationSdk,
) : TaggingTelemetryController.TagProvider {

    override fun getTags(): Map<String, Any> {
        // Unlike the distance taggers, the value stays numeric rather than formatted. Without
        // route progress the map is empty.
        navigationSdk.navigationState?.routeProgress?.let {
            return mapOf(
                REMAINING_TRAVEL_TIME_SECONDS to it.remainingTravelTime.inWholeSeconds(),
            )
        }
        return emptyMap()
    }

    private companion object {
        const val REMAINING_TRAVEL_TIME_SECONDS = "remaining-time-seconds"
    }
}
