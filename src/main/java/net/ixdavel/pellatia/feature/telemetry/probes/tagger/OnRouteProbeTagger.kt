/*
 * Marks a probe as off-route while navigation reports that it has left the route.
 */
package net.ixdavel.pellatia.feature.telemetry.probes.tagger

import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.telemetry.TaggingTelemetryController

class OnRouteProbeTagger(
    private val navigationSdk: NavigationSdk,
) : TaggingTelemetryController.TagProvider {

    override fun getTags(): Map<String, Any> {
        // Only the off-route case adds a tag. Being on the route and having no navigation state
        // both give an empty map, so a missing tag does not prove the probe was on the route.
        return navigationSdk.navigationState?.let {
            if (it.onRoute) {
                emptyMap()
            } else {
                mapOf("off-route" to "true")
            }
        } ?: emptyMap()
    }
}
