package net.ixdavel.multiplatform.navigation.ui.detach

/**
 * Detached means the vehicle has left the route: the map then shows the vehicle rather than the
 * route ahead.
 */
interface RouteDetachStateProvider {

    val detached: Boolean
}
