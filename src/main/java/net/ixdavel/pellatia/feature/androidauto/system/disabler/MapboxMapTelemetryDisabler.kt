/*
 * Swaps the map telemetry held by MapProvider for a FakeMapTelemetry instance through reflection.
 */
package net.ixdavel.pellatia.feature.androidauto.system.disabler

import com.mapbox.maps.MapProvider
import net.ixdavel.multiplatform.core.logging.GMLog

/**
 * Replaces the Mapbox map telemetry with a no-op implementation via reflection.
 */
object MapboxMapTelemetryDisabler {

    fun disable() {
        try {
            // first throws when no field has this name. That exception, like any thrown by the
            // reflective set, is caught and logged, which leaves telemetry unchanged.
            val mapTelemetryField = MapProvider::class.java.declaredFields
                .first { it.name == MAPBOX_TELEMETRY_PROPERTY_NAME }
            mapTelemetryField.isAccessible = true
            mapTelemetryField.set(null, FakeMapTelemetry())
        } catch (exception: Exception) {
            GMLog.e(exception)
        }
    }

    private const val MAPBOX_TELEMETRY_PROPERTY_NAME = "mapTelemetry"
}
