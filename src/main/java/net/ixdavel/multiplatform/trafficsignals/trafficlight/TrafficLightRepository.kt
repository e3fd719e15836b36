/*
 * Publishes a StateFlow of the traffic lights still ahead on the active route, recomputed on every
 * navigation state update. The repository registers itself with the SDK on construction. Each
 * update with a route refreshes a cache of the route's lights, keyed by route hash. It then keeps
 * the lights whose leeway-shifted distance to the destination is below the remaining distance and
 * converts them to TrafficLight. A missing route or a navigation stop empties the flow but leaves
 * the cache in place.
 */
package net.ixdavel.multiplatform.trafficsignals.trafficlight

import kotlin.math.max
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.routing.progress.RouteProgressTracker
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateUpdatedListener

/**
 * The fallback distances fill the display bounds in convert, and the leeway settings move the
 * point where a light stops counting as upcoming.
 */
class TrafficLightRepository(
    private val navigationSdk: NavigationSdk,
    private val fallbackMinDisplayDistance: Length,
    private val fallbackMaxDisplayDistance: Length,
    private val stopLinePassedLeeway: Length,
    private val stopLinePassedLeewayAddLocationAccuracy: Boolean
) : OnNavigationStateUpdatedListener, NavigationEventHandler.OnNavigationStoppedListener {

    /**
     * Starts empty and is only written through update, while collectors see the read-only view
     * below.
     */
    private val _upcomingTrafficLights = MutableStateFlow<List<TrafficLight>>(emptyList())
    val upcomingTrafficLights: StateFlow<List<TrafficLight>> = _upcomingTrafficLights.asStateFlow()

    // Traffic lights of the current route, cached together with the route hash.
    private var allTrafficLightsOfRoute: RouteTrafficLights? = null

    init {
        navigationSdk.addOnNavigationStateUpdatedListener(this)
        navigationSdk.addOnNavigationStoppedListener(this)
    }

    override fun onNavigationStateUpdated(navigationState: NavigationState?) {
        val route = navigationState?.routeProgress?.route

        if (route != null) {
            // The cache must be refreshed first because getUpcomingTrafficLights reads the field
            // rather than the route.
            allTrafficLightsOfRoute = getAllRouteTrafficLights(route)
            _upcomingTrafficLights.update { getUpcomingTrafficLights(navigationState) }
        } else {
            clearTrafficLights()
        }
    }

    /**
     * Returns an empty list when there is no progress or nothing is cached.
     */
    private fun getUpcomingTrafficLights(navigationState: NavigationState?): List<TrafficLight> {
        val routeProgress = navigationState?.routeProgress
        if (routeProgress != null) {
            return allTrafficLightsOfRoute?.trafficLights?.filter {
                isUpcomingTrafficLight(it, routeProgress)
            }?.map { convert(it) } ?: emptyList()
        } else {
            return emptyList()
        }
    }

    private fun isUpcomingTrafficLight(
        trafficLight: Route.TrafficLight,
        routeProgress: RouteProgressTracker.RouteProgress
    ): Boolean {
        // A traffic light is upcoming while its stop line is still ahead of the current position.
        val distanceTrafficLightStopLineToDestination =
            getDistanceTrafficLightStopLineToDestination(trafficLight, routeProgress)
                ?: return false

        // Strict comparison, so equal distances mean not upcoming. Example: remaining 500 m, light
        // 505 m from destination, leeway 10 m gives 495 m, which is below 500, so the light stays
        // upcoming.
        return distanceTrafficLightStopLineToDestination < routeProgress.remainingDistance
    }

    private fun getDistanceTrafficLightStopLineToDestination(
        trafficLight: Route.TrafficLight,
        routeProgress: RouteProgressTracker.RouteProgress
    ): Length? {
        // The leeway shortens the distance to the destination, so the traffic light counts as
        // passed once the stop line before it is reached.
        val distanceTrafficLightToDestination =
            getDistanceTrafficLightToDestination(trafficLight, routeProgress) ?: return null
        // Clamped at zero so a leeway longer than the distance cannot go negative; a light near
        // the destination then stays upcoming while any distance remains.
        return Length.fromMeters(
            max(
                0.0,
                distanceTrafficLightToDestination.inMeters() - getTrafficLightToDestinationLeeway().inMeters()
            )
        )
    }

    private fun getDistanceTrafficLightToDestination(
        trafficLight: Route.TrafficLight,
        routeProgress: RouteProgressTracker.RouteProgress
    ): Length? {
        // Measures from the light's waypoint to the last waypoint; a null result makes
        // isUpcomingTrafficLight return false.
        return navigationSdk.routeProgressTracker.getDistanceFromWaypointToWaypoint(
            trafficLight.associatedWaypointIndex, routeProgress.route.waypoints.size - 1
        )
    }

    private fun getTrafficLightToDestinationLeeway(): Length {
        // Accuracy is added only when the flag is set, and a missing location or accuracy counts
        // as 0 m.
        val locationAccuracyLeeway = if (stopLinePassedLeewayAddLocationAccuracy) {
            Length.fromMeters(navigationSdk.location?.accuracy?.inMeters() ?: 0.0)
        } else {
            Length.ZERO
        }
        return locationAccuracyLeeway + stopLinePassedLeeway
    }

    private fun getAllRouteTrafficLights(route: Route): RouteTrafficLights {
        // The cache is reused only when a non-null hash matches and the new route carries no
        // lights, so an empty list does not wipe lights already known for that route.
        if (route.hash != null
            && route.hash == allTrafficLightsOfRoute?.routeHash
            && route.trafficLights.isEmpty()
        ) {
            // Same route hash but no traffic lights on the route, so the cached ones are used.
            return allTrafficLightsOfRoute!!
        }
        // In every other case, including a null hash, the cache is replaced.
        return RouteTrafficLights(
            route.trafficLights,
            route.hash
        )
    }

    private fun convert(trafficLight: Route.TrafficLight): TrafficLight {
        // Lights with additional info become PREDICTABLE. The max distance comes from the route
        // when present, and the min is always the fallback.
        return TrafficLight(
            id = trafficLight.id,
            latLng = trafficLight.latLng,
            type = if (trafficLight.hasAdditionalInfo) TrafficLight.Type.PREDICTABLE else TrafficLight.Type.UNKNOWN,
            waypointIndex = trafficLight.associatedWaypointIndex,

            maxDisplayDistance = trafficLight.displayDistance ?: fallbackMaxDisplayDistance,
            minDisplayDistance = fallbackMinDisplayDistance
        )
    }

    /**
     * Only the flow is emptied, so a later update with the same hash and no lights still reuses
     * the cache.
     */
    override fun onNavigationStopped() {
        clearTrafficLights()
    }

    private fun clearTrafficLights() {
        _upcomingTrafficLights.update { emptyList() }
    }

    /**
     * Pairs the lights with their route hash for the reuse check in getAllRouteTrafficLights.
     */
    private data class RouteTrafficLights(
        val trafficLights: List<Route.TrafficLight>,
        val routeHash: String?
    )
}
