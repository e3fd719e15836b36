package net.ixdavel.pellatia.fuelstation.repository

import net.ixdavel.multiplatform.navigation.model.Route

/**
 * A station of the route together with the route's waypoint nearest to it.
 */
data class RouteMatchedFuelStation(
    val fuelStation: Route.FuelStation,
    val waypoint: Route.Waypoint
)
