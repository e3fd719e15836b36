/*
 * Tags probes with the remaining route distance in meters, formatted as a two-decimal string.
 */
package net.ixdavel.pellatia.feature.telemetry.probes.tagger

import java.util.Locale
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.telemetry.TaggingTelemetryController

class RemainingDistanceProbeTagger(
    private val navigationSdk: NavigationSdk,
) : TaggingTelemetryController.TagProvider {

    override fun getTags(): Map<String, Any> {
        // Present only when navigation has route progress; otherwise the map is empty. Locale.US
        // keeps a dot separator whatever the device locale, so 1234.5 m becomes "1234.50".
        navigationSdk.navigationState?.routeProgress?.let {
            return mapOf(
                REMAINING_DISTANCE_METERS to String.format(
                    Locale.US,
                    "%.2f",
                    it.remainingDistance.inMeters(),
                ),
            )
        }
        return emptyMap()
    }

    companion object {
        private const val REMAINING_DISTANCE_METERS = "remaining-distance-meters"
    }
}
