/*
 * Sets the telemetry service held by MapboxSDKCommon to null through reflection, logging on
 * failure rather than throwing.
 */
package net.ixdavel.pellatia.feature.androidauto.system.disabler

import com.mapbox.common.MapboxSDKCommon
import net.ixdavel.multiplatform.core.logging.GMLog

/**
 * Clears the Mapbox telemetry service via reflection.
 */
object MapboxTelemetryDisabler {

    fun disable() {
        try {
            val telemetryServiceField = MapboxSDKCommon::class.java.declaredFields
                .first { it.name == TELEMETRY_SERVICE_PROPERTY_NAME }
            telemetryServiceField.isAccessible = true
            // The null receiver means the field is treated as static. If it is not static, set
            // throws and the catch below logs the exception.
            telemetryServiceField.set(null, null)
        } catch (exception: Exception) {
            GMLog.e(exception)
        }
    }

    private const val TELEMETRY_SERVICE_PROPERTY_NAME = "telemetryService"
}
