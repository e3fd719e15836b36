/*
 * Declares the ways to start navigation: toward one routable, through a list of stops, or along a
 * given route, with vehicle config and session id defaulting to null.
 */
package net.ixdavel.pellatia.feature.navigation

import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig

interface NavigationStartDelegate {
    fun startNavigation(routable: Routable, vehicleConfig: VehicleConfig? = null)
    fun startNavigation(stops: List<Routable>, vehicleConfig: VehicleConfig? = null)
    fun startNavigation(route: Route, sessionId: String? = null)
}
