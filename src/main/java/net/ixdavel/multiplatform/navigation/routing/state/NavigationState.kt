/*
 * Holds one snapshot of a navigation session. It covers the destination and vehicle setup,
 * progress along the current route, and the flags that decide what is displayed. Because it is a
 * data class, new states can be made with copy. Its display flags sit in a nested value that
 * DisplayInformationFactory builds from a new route progress and this state.
 */
package net.ixdavel.multiplatform.navigation.routing.state

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.model.RoutingTarget
import net.ixdavel.multiplatform.navigation.routing.RouteOptions
import net.ixdavel.multiplatform.navigation.routing.progress.RouteProgressTracker
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig

/**
 * displayInformation and routingTarget have no defaults and must always be supplied.
 */
data class NavigationState(
    val sessionId: String,
    val destination: Routable,
    @Deprecated("Will be hidden in the future as it is for internal use only.")
    val startTime: Long,
    val vehicleConfig: VehicleConfig,
    val routeOptions: RouteOptions = RouteOptions(),
    val firstRoute: Boolean = true,
    @Deprecated("Will be hidden in the future as it is for internal use only.", ReplaceWith("displayInformation.shouldShowFollowingManeuver"))
    val onRoute: Boolean = true,
    val speed: Speed? = null,
    val traveledDuration: Duration = Duration.ZERO,
    val routeProgress: RouteProgressTracker.RouteProgress? = null,
    val destinationReached: Boolean = false,
    val trackingSpeedReached: Boolean = false,
    val displayInformation: DisplayInformation,
    val routingTarget: RoutingTarget,
) {
    /**
     * Null until a route progress has been set.
     */
    val route: Route? get() = routeProgress?.route
    /**
     * False until the first route progress arrives.
     */
    val initialized get() = routeProgress != null
    /**
     * Falls back to zero length while there is no route progress.
     */
    val traveledDistance get() =  routeProgress?.traveledDistance ?: Length.ZERO

    /**
     * All flags default to false, meaning nothing extra is shown. DisplayInformationFactory reads
     * the previous values to keep a following maneuver or lane assist visible for the same
     * maneuver.
     */
    data class DisplayInformation(
        val shouldShowFollowingManeuver: Boolean = false,
        val shouldShowLaneAssist: Boolean = false,
        val shouldShowUserOffRoute: Boolean = false
    )
}
