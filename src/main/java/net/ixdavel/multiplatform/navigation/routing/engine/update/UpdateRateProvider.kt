package net.ixdavel.multiplatform.navigation.routing.engine.update

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.routing.progress.RouteProgressTracker

/**
 * How long to wait before the route progress is updated again; null progress before the first.
 */
fun interface UpdateRateProvider {

    fun getUpdateRate(routeProgress: RouteProgressTracker.RouteProgress?): Duration
}
