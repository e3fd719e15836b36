/*
 * Stands in for the Mapbox map telemetry interface with methods that only write a debug log line,
 * including their arguments where there are any, and do nothing else. MapboxMapTelemetryDisabler
 * installs it.
 */
package net.ixdavel.pellatia.feature.androidauto.system.disabler

import android.os.Bundle
import com.mapbox.maps.module.MapTelemetry
import net.ixdavel.pellatia.core.utils.gmLogDebug

class FakeMapTelemetry : MapTelemetry {

    override fun onAppUserTurnstileEvent() {
        gmLogDebug { "onAppUserTurnstileEvent" }
    }

    override fun setUserTelemetryRequestState(enabled: Boolean) {
        gmLogDebug { "setUserTelemetryRequestState $enabled" }
    }

    override fun disableTelemetrySession() {
        gmLogDebug { "disableTelemetrySession" }
    }

    override fun setDebugLoggingEnabled(debugLoggingEnabled: Boolean) {
        gmLogDebug { "setDebugLoggingEnabled $debugLoggingEnabled" }
    }

    /**
     * Always reports success, so callers see the interval as accepted.
     */
    override fun setSessionIdRotationInterval(interval: Int): Boolean {
        gmLogDebug { "setSessionIdRotationInterval $interval" }
        return true
    }

    override fun onPerformanceEvent(data: Bundle?) {
        gmLogDebug { "onPerformanceEvent $data" }
    }
}
