/*
 * Acts as a navigation listener and holds the last matched stations for getFuelStations, pushing
 * each new list to every added listener. Each station of a new route is paired with the waypoint
 * nearest to it. The route is kept so that repeated states can be spotted.
 */
package net.ixdavel.pellatia.fuelstation.repository

import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateUpdatedListener

/**
 * Takes the stations from the route of the navigation state. They are matched again, and the
 * listeners told, only when another route arrives; a stop clears them.
 */
class RouteBasedFuelStationRepository :
    FuelStationRepository,
    OnNavigationStateUpdatedListener,
    NavigationEventHandler.OnNavigationStoppedListener {

    private val listeners = mutableSetOf<FuelStationRepository.FuelStationUpdateListener>()
    private var route: Route? = null
    private var fuelStations: List<RouteMatchedFuelStation> = emptyList()

    override fun getFuelStations(): List<RouteMatchedFuelStation> = fuelStations

    override fun addFuelStationUpdateListener(listener: FuelStationRepository.FuelStationUpdateListener) {
        listeners.add(listener)
    }

    override fun onNavigationStateUpdated(navigationState: NavigationState?) {
        // A null state or a null route is ignored, and the previous stations stay.
        val newRoute = navigationState?.route ?: return
        // This is an identity check, so an equal but distinct Route object is matched again.
        if (newRoute === route) return
        route = newRoute
        // A station is dropped only when the route has no waypoints.
        update(newRoute.fuelStations.mapNotNull { match(it, newRoute.waypoints) })
    }

    override fun onNavigationStopped() {
        route = null
        update(emptyList())
    }

    /**
     * minByOrNull keeps the first of equally near waypoints. For example, waypoints 100 m and 40 m
     * away pick the second one.
     */
    private fun match(fuelStation: Route.FuelStation, waypoints: List<Route.Waypoint>): RouteMatchedFuelStation? =
        waypoints
            .minByOrNull { Geodesy.pointToPointDistance(it.latLng, fuelStation.position) }
            ?.let { RouteMatchedFuelStation(fuelStation, it) }

    private fun update(fuelStations: List<RouteMatchedFuelStation>) {
        this.fuelStations = fuelStations
        // Iterates a copy, so a listener added during a callback does not break the loop.
        listeners.toList().forEach { it.onUpdated(fuelStations) }
    }
}
