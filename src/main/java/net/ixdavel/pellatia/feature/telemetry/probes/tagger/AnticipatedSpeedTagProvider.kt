/*
 * Tags telemetry probes with the route's anticipated speed whenever navigation has route progress
 * that reports one.
 */
package net.ixdavel.pellatia.feature.telemetry.probes.tagger

import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.telemetry.TaggingTelemetryController

class AnticipatedSpeedTagProvider(private val navigationSdk: NavigationSdk) :
    TaggingTelemetryController.TagProvider {
    val anticipatedSpeed: Speed?
        get() = navigationSdk.navigationState?.routeProgress?.anticipatedSpeed

    override fun getTags(): Map<String, Any> {
        // A missing state, progress or speed gives an empty map. Unlike the distance taggers, the
        // value stays a raw number from inMs() rather than a formatted string.
        anticipatedSpeed?.let {
            return mapOf(
                ANTICIPATED_SPEED_MS to it.inMs(),
            )
        }
        return emptyMap()
    }

    private companion object {
        const val ANTICIPATED_SPEED_MS = "anticipatedSpeedMps"
    }
}
