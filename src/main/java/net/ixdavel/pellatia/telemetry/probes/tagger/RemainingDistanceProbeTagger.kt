/*
 * Reports the remaining route distance as a telemetry tag. Each call reads the current route
 * progress from the navigation SDK, and the tag is left out while no progress is known.
 */
package net.ixdavel.pellatia.telemetry.probes.tagger

import java.util.Locale
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.telemetry.TaggingTelemetryController

class RemainingDistanceProbeTagger(private val navigationSdk: NavigationSdk) :
    TaggingTelemetryController.TagProvider {

    companion object {
        private const val REMAINING_DISTANCE_METERS = "remaining-distance-meters"
    }

    override fun getTags(): Map<String, Any> {
        // A null navigation state or route progress falls through to an empty map. Locale.US keeps
        // a dot as the decimal separator, so 1234.567 meters becomes "1234.57".
        return navigationSdk.navigationState?.routeProgress?.let {
            mapOf(
                REMAINING_DISTANCE_METERS to
                        String.format(
                            locale = Locale.US,
                            format = "%.2f",
                            it.remainingDistance.meters()
                        )
            )
        } ?: emptyMap()
    }
}
