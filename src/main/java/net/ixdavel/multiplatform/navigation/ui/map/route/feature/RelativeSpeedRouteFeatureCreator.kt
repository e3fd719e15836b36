/*
 * Picks one fill color per route segment from the ratio of expected speed to speed limit. It hands
 * the choice to RouteFeatureCreator.createColoredFeatures, which merges runs of equal color, and
 * every line gets the same outline.
 */
package net.ixdavel.multiplatform.navigation.ui.map.route.feature

import net.ixdavel.multiplatform.navigation.model.Route

/**
 * Colors the stretches where traffic is slow compared with the speed limit: red below
 * [redRatio] of it, yellow below [yellowRatio], the default color elsewhere and where either speed
 * is unknown.
 */
class RelativeSpeedRouteFeatureCreator(
    private val colorProvider: ColorProvider = DefaultColorProvider,
    private val redRatio: Double = DEFAULT_RED_RATIO,
    private val yellowRatio: Double = DEFAULT_YELLOW_RATIO,
) : RouteFeatureCreator {

    override fun createFeatures(waypoints: List<Route.Waypoint>): List<RouteFeatureCreator.RouteFeature> =
        RouteFeatureCreator.createColoredFeatures(waypoints, { colorProvider.outline }) { waypoint ->
            val speed = waypoint.speed?.inMs()
            // A limit of zero or less counts as unknown, so the division below never divides by
            // zero and such a segment gets the default color.
            val limit = waypoint.speedLimit?.inMs()?.takeIf { it > 0.0 }
            val ratio = if (speed != null && limit != null) speed / limit else 1.0
            when {
                // Red is tested first: a speed of 8 m/s at a 25 m/s limit gives 0.32, which is
                // red, while 10 m/s gives 0.4, not below 0.4, so it is yellow.
                ratio < redRatio -> colorProvider.red
                ratio < yellowRatio -> colorProvider.yellow
                else -> colorProvider.default
            }
        }

    interface ColorProvider {
        val outline: String
        val default: String
        val red: String
        val yellow: String
    }

    private object DefaultColorProvider : ColorProvider {
        override val outline = "#1F4E99"
        override val default = "#3B82F6"
        override val red = "#D32F2F"
        override val yellow = "#F9A825"
    }

    private companion object {
        const val DEFAULT_RED_RATIO = 0.4
        const val DEFAULT_YELLOW_RATIO = 0.7
    }
}
