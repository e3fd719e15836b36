/*
 * Holds the identifiers sent with telemetry, built through Factory: the originator comes from a
 * constant, the device slot from the app package name, and the version is fixed.
 */
package net.ixdavel.telemetry.infrastructure

import android.content.Context

data class TelemetryConfig(val serviceUrl: String,
                           val originatorId: String,
                           val deviceId: String,
                           val softwareId: String,
                           val softwareVersion: String) {
    object Factory {

        private const val DEFAULT_ORIGINATOR_ID = "Acmeroute"

        @JvmStatic
        fun create(context: Context, serviceUrl: String, instanceId: String): TelemetryConfig {
            // The arguments are positional, so instanceId fills softwareId and packageName fills
            // deviceId.
            return TelemetryConfig(serviceUrl,
                                   DEFAULT_ORIGINATOR_ID,
                                   context.packageName, //DeviceId
                                   instanceId, //SoftwareId
                                   "1.1.11")
        }

    }
}
