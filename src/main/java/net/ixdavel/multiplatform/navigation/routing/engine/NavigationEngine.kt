/*
 * Declares the calls that begin guidance from one target, a list of targets, or an already
 * computed route, one call that takes only a vehicle configuration, and the call that ends
 * guidance.
 */
package net.ixdavel.multiplatform.navigation.routing.engine

import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.model.RoutingTarget
import net.ixdavel.multiplatform.navigation.routing.RouteOptions
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig

interface NavigationEngine {
    fun startNavigation(routingTarget: RoutingTarget, vehicleConfig: VehicleConfig)
    fun startNavigation(routingTargets: List<RoutingTarget>, vehicleConfig: VehicleConfig)
    /**
     * Unlike the other start calls, this one takes route options instead of a vehicle
     * configuration, and its session id may be null.
     */
    fun startNavigation(route: Route, sessionId: String?, routeOptions: RouteOptions)
    fun startNavigationWithDestinationFromRepository(vehicleConfig: VehicleConfig)
    fun stopNavigation()
}
