package net.ixdavel.multiplatform.navigation.ui.map.route.feature

import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.model.Route

/**
 * Colors each stretch by the speed expected on it, red when slow to green when fast; the outline
 * is a darker shade of the fill.
 */
class AbsoluteSpeedRouteFeatureCreator : RouteFeatureCreator {

    override fun createFeatures(waypoints: List<Route.Waypoint>): List<RouteFeatureCreator.RouteFeature> =
        RouteFeatureCreator.createColoredFeatures(
            waypoints,
            { fill -> ColorUtils.darken(fill, OUTLINE_FACTOR) },
        ) { ColorUtils.convertSpeedToColor(it.speed ?: Speed.ZERO, 1f) }

    private companion object {
        const val OUTLINE_FACTOR = 0.7f
    }
}
