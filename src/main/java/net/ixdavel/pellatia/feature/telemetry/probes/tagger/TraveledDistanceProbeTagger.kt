/*
 * Tags probes with the distance already traveled along the route, in meters, as a two-decimal
 * string.
 */
package net.ixdavel.pellatia.feature.telemetry.probes.tagger

import java.util.Locale
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.telemetry.TaggingTelemetryController

class TraveledDistanceProbeTagger(
    private val navigationSdk: NavigationSdk,
) : TaggingTelemetryController.TagProvider {

    override fun getTags(): Map<String, Any> {
        // Only emitted when route progress exists. Locale.US fixes the separator as a dot, so 12.3
        // m becomes "12.30".
        navigationSdk.navigationState?.routeProgress?.let {
            return mapOf(
                TRAVELED_DISTANCE_METERS to String.format(
                    Locale.US, "%.2f", it.traveledDistance.inMeters(),
                ),
            )
        }

        return emptyMap()
    }

    private companion object {
        const val TRAVELED_DISTANCE_METERS = "traveled-distance-meters"
    }
}
