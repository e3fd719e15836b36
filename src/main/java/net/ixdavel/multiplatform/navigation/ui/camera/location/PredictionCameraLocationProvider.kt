package net.ixdavel.multiplatform.navigation.ui.camera.location

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.time.TimeProvider
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.prediction.OnRoutePredictor

/**
 * While navigating, the position on the route predicted for the end of the duration; below
 * [maxManeuverStopSpeed] the prediction stops at the next maneuver. Otherwise the current location.
 */
class PredictionCameraLocationProvider(
    private val navigationSdk: NavigationSdk,
    private val timeProvider: TimeProvider,
    private val maxManeuverStopSpeed: Speed,
) : CameraLocationProvider {

    override fun getLocation(duration: Duration): Location? {
        if (navigationSdk.navigationActive) {
            val options = OnRoutePredictor.Options(
                avoidManeuvers = navigationSdk.speedTracker.speed < maxManeuverStopSpeed,
                timestamp = timeProvider.currentTimeMillis + duration.inWholeMilliseconds(),
            )
            navigationSdk.onRoutePredictor.predict(options)?.let { return it }
        }
        return navigationSdk.location
    }
}
