package net.ixdavel.multiplatform.navigation.routing.progress

import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.projection.OnRouteProjector

/**
 * Builds the route progress: [initialize] once per route, carrying over what the progress on a
 * previous route had gathered, then [update] for each new position on the route.
 */
interface RouteProgressStateUpdater {

    fun initialize(
        route: Route,
        projectedLocation: OnRouteProjector.ProjectedLocation,
        routeProgress: RouteProgressTracker.RouteProgress?,
    ): RouteProgressTracker.RouteProgress

    fun update(
        routeProgress: RouteProgressTracker.RouteProgress,
        projectedLocation: OnRouteProjector.ProjectedLocation,
    ): RouteProgressTracker.RouteProgress
}
