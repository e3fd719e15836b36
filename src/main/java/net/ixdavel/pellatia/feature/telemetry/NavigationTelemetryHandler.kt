/*
 * Starts and stops the telemetry controller in response to navigation events. Reaching tracking
 * speed starts it under the current navigation session id, and stopping navigation stops it. Each
 * transition is also posted to analytics and written to the debug log.
 */
package net.ixdavel.pellatia.feature.telemetry

import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.telemetry.infrastructure.TelemetryController

class NavigationTelemetryHandler(
    private val telemetryController: TelemetryController,
    private val navigationSdk: NavigationSdk,
) : NavigationEventHandler.OnNavigationStoppedListener,
    NavigationEventHandler.OnTrackingSpeedReachedListener {

    override fun onNavigationStopped() {
        GMAnalytics.postEvent(TELEMETRY_KEY, "Stopping telemetry")
        gmLogDebug { "Stopping telemetry" }
        telemetryController.stop()
    }

    /**
     * The speed value is not used; only the fact that the event fired matters.
     */
    override fun onTrackingSpeedReached(speed: Speed) {
        // Without a navigation state or a session id there is nothing to start telemetry under, so
        // the controller is left alone and an error is posted instead.
        navigationSdk.navigationState?.sessionId?.let {
            GMAnalytics.postEvent(TELEMETRY_KEY, "Starting telemetry")
            gmLogDebug { "Starting telemetry for [$it]" }
            telemetryController.start(it)
        } ?: run {
            GMAnalytics.postError(Exception("Cannot start telemetry without session id"))
        }
    }

    private companion object {
        const val TELEMETRY_KEY = "Telemetry"
    }
}
