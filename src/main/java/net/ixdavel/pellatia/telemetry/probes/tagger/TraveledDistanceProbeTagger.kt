/*
 * Adds the distance already traveled along the route to the telemetry tags, read from the
 * navigation SDK's route progress whenever tags are collected.
 */
package net.ixdavel.pellatia.telemetry.probes.tagger

import java.util.Locale
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.telemetry.TaggingTelemetryController

class TraveledDistanceProbeTagger(private val navigationSdk: NavigationSdk) :
    TaggingTelemetryController.TagProvider {

    private companion object {
        @Deprecated("Divert your tag consumers to the constants provided by JavaNavigationTelemetryDecorator")
        const val TRAVELED_DISTANCE_METERS = "traveled-distance-meters"
    }

    override fun getTags(): Map<String, Any> {
        // With no navigation state or route progress the result is empty. Otherwise the meters get
        // two decimals under a US locale, so 42.1 meters is tagged as "42.10" whatever the
        // device's locale.
        return navigationSdk.navigationState?.routeProgress?.let { routeProgress ->
            mapOf(
                TRAVELED_DISTANCE_METERS to String.format(
                    locale = Locale.US,
                    "%.2f",
                    routeProgress.traveledDistance.meters()
                )
            )
        } ?: emptyMap()
    }
}
