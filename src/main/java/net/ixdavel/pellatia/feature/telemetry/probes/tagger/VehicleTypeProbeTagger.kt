/*
 * Tags every probe with the name of the current vehicle config.
 */
package net.ixdavel.pellatia.feature.telemetry.probes.tagger

import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider
import net.ixdavel.telemetry.TaggingTelemetryController

class VehicleTypeProbeTagger(
    private val vehicleConfigProvider: VehicleConfigProvider,
) : TaggingTelemetryController.TagProvider {
    /**
     * The tag is always emitted, and the config is read on each call, so a changed vehicle shows
     * up in the next probe.
     */
    override fun getTags(): Map<String, Any> = mapOf(
        "vehicleType" to vehicleConfigProvider.getVehicleConfig().name,
    )
}
