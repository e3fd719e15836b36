/* Stand-in for the map SDK (com.mapbox.maps, not served by any registry): the map's telemetry hooks. */
package com.mapbox.maps.module

import android.os.Bundle

interface MapTelemetry {
    fun onAppUserTurnstileEvent()

    fun setUserTelemetryRequestState(enabled: Boolean)

    fun disableTelemetrySession()

    fun setDebugLoggingEnabled(debugLoggingEnabled: Boolean)

    fun setSessionIdRotationInterval(interval: Int): Boolean

    fun onPerformanceEvent(data: Bundle?)
}
