/*
 * Route styles MapboxRouteLayer picks from detach state and the speed-colouring setting.
 */
package net.ixdavel.pellatia.navigation.map.route

enum class RouteDrawingType {
    RAINBOW,
    PLAIN,
    DETACHED,
}
