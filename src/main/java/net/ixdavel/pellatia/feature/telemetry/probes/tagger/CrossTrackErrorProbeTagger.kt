/*
 * Tags probes with the current distance to the route segment, as reported by the on-route
 * projector's projection.
 */
package net.ixdavel.pellatia.feature.telemetry.probes.tagger

import java.util.Locale
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.telemetry.TaggingTelemetryController

class CrossTrackErrorProbeTagger(
    private val navigationSdk: NavigationSdk,
) : TaggingTelemetryController.TagProvider {

    override fun getTags(): Map<String, Any> {
        // With no projection or distance the map is empty. Locale.US with two decimals always
        // gives a dot separator, so 3.456 m becomes "3.46".
        navigationSdk.onRouteProjector.projection?.distanceToSegment?.let {
            return mapOf(
                CROSS_TRACK_ERROR_METERS to String.format(Locale.US, "%.2f", it.inMeters()),
            )
        }
        return emptyMap()
    }

    companion object {
        private const val CROSS_TRACK_ERROR_METERS = "xte-meters"
    }
}
