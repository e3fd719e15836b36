package net.ixdavel.multiplatform.navigation.ui.map.route.feature

import net.ixdavel.multiplatform.navigation.model.Route

/**
 * The whole route in one fill and one outline color.
 */
class ColoringRouteFeatureCreator(
    private val fillColor: String,
    private val outlineColor: String,
) : RouteFeatureCreator {

    override fun createFeatures(waypoints: List<Route.Waypoint>): List<RouteFeatureCreator.RouteFeature> =
        RouteFeatureCreator.createColoredFeatures(waypoints, { outlineColor }) { fillColor }
}
