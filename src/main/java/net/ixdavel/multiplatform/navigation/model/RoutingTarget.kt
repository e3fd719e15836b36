/*
 * Pairs a Destination with route options, defaulting to RouteOptions() when none are given.
 */
package net.ixdavel.multiplatform.navigation.model

import net.ixdavel.multiplatform.model.Destination
import net.ixdavel.multiplatform.navigation.routing.RouteOptions

data class RoutingTarget(
    val destination: Destination,
    val routeOptions: RouteOptions = RouteOptions()
)
