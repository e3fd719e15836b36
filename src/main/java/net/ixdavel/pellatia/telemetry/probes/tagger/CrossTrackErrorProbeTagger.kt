package net.ixdavel.pellatia.telemetry.probes.tagger

import java.util.Locale
import net.ixdavel.multiplatform.navigation.projection.OnRouteProjector
import net.ixdavel.telemetry.TaggingTelemetryController

/**
 * Tags probes with the distance off the route, and adds nothing while no projection exists.
 */
class CrossTrackErrorProbeTagger(
    private val onRouteProjector: OnRouteProjector
) : TaggingTelemetryController.TagProvider {

    companion object {
        /**
         * The key under which the cross-track error is added to the tag entries map.
         */
        private const val CROSS_TRACK_ERROR_METERS = "xte-meters"
    }

    /**
     * Returns the distance in meters to the nearest point on the current route, formatted with
     * two decimals. The map is empty if no projection on the route is available at the moment.
     *
     * @return the cross-track error tag, or an empty map
     */
    override fun getTags(): Map<String, Any> {
        val distanceToSegment = onRouteProjector.projection?.distanceToSegment
        if (distanceToSegment != null) {
            // Locale.US keeps a dot separator under any device locale, so 12.3456 m becomes
            // "12.35", never "12,35".
            return mapOf(CROSS_TRACK_ERROR_METERS to String.format(
                locale = Locale.US,
                "%.2f",
                distanceToSegment.meters()))
        }
        return emptyMap()
    }

}
