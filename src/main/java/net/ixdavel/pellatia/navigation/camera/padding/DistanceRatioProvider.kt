/*
 * Produces a padding ratio from navigation state: the remaining distance to the next maneuver
 * divided by maxDistance, capped at 1, applied only below maxSpeed.
 */
package net.ixdavel.pellatia.navigation.camera.padding

import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.NavigationSdk

class DistanceRatioProvider(private val navigationSdk: NavigationSdk,
                            private val maxSpeed: Speed,
                            private val maxDistance: Length) : RatioPaddingProvider.RatioProvider {

    /**
     * Missing state, speed or route progress, or speed at or above maxSpeed, yields 1f; with
     * maxDistance 500 m, 150 m left gives 0.3f and 800 m gives 1.6, capped to 1f.
     */
    override fun getRatio(): Float = navigationSdk.navigationState?.let { navigationState ->
        navigationState.speed?.let { speed ->
            navigationState.routeProgress?.let { routeProgress ->
                if (speed.ms() < maxSpeed.ms())
                    (routeProgress.nextManeuver.remainingDistance.meters()
                            / maxDistance.meters()).toFloat().coerceAtMost(1f)
                else 1f
            } ?: 1f
        } ?: 1f
    } ?: 1f
}
