/*
 * Supplies the user's remaining travel time on route as a telemetry tag, read from the navigation
 * SDK's route progress each time tags are requested.
 */
package net.ixdavel.pellatia.telemetry.probes.tagger

import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.telemetry.TaggingTelemetryController

/**
 * [TaggingTelemetryController.TagProvider] that provides information about the user's remaining
 * travel time on route.
 *
 */
class RemainingTravelTimeProbeTagger(private val navigationSdk: NavigationSdk) : TaggingTelemetryController.TagProvider{

    private companion object {
        @Deprecated("Divert your tag consumers to the constants provided by JavaNavigationTelemetryDecorator")
        const val REMAINING_TRAVEL_TIME_SECONDS = "remaining-time-seconds"
    }

    override fun getTags(): Map<String, Any> {
        // The distance taggers format their values as text, but this value goes into the map
        // unchanged, as seconds() returns it. Without navigation state or route progress, the map
        // is empty.
        return navigationSdk.navigationState?.routeProgress?.let { routeProgress ->
            mapOf(
                REMAINING_TRAVEL_TIME_SECONDS to routeProgress.remainingTravelTime.seconds()
            )
        } ?: emptyMap()
    }
}
