/*
 * Tags every probe with the app version passed to the constructor.
 */
package net.ixdavel.pellatia.feature.telemetry.probes.tagger

import net.ixdavel.telemetry.TaggingTelemetryController

class AppVersionTagProvider(versionName: String) : TaggingTelemetryController.TagProvider {
    /**
     * Built once, so every getTags call returns the same map.
     */
    private val tags: Map<String, Any> = mapOf("app-version" to versionName)

    override fun getTags(): Map<String, Any> = tags
}
