/*
 * Gives a fixed wait between route progress updates, one second unless another duration is passed
 * in, and ignores the progress.
 */
package net.ixdavel.multiplatform.navigation.routing.engine.update

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.routing.progress.RouteProgressTracker

/**
 * The same rate whatever the progress.
 */
class StaticUpdateRateProvider(
    private val updateRate: Duration = Duration.fromSeconds(1),
) : UpdateRateProvider {

    override fun getUpdateRate(routeProgress: RouteProgressTracker.RouteProgress?): Duration = updateRate
}
