/*
 * Picks a route feature creator each time features are requested and delegates to it, so a change
 * in detach state or in the speed-coloring preference takes effect on the next call without
 * rebuilding this object. A detached route gets fixed fill and outline colors from resources.
 * Otherwise the boolean preference chooses absolute-speed coloring when true and relative-speed
 * coloring when false.
 */
package net.ixdavel.androidauto.map.layer.feature.route

import android.content.Context
import net.ixdavel.androidauto.R
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider
import net.ixdavel.multiplatform.navigation.ui.map.route.feature.AbsoluteSpeedRouteFeatureCreator
import net.ixdavel.multiplatform.navigation.ui.map.route.feature.ColoringRouteFeatureCreator
import net.ixdavel.multiplatform.navigation.ui.map.route.feature.RelativeSpeedRouteFeatureCreator
import net.ixdavel.multiplatform.navigation.ui.map.route.feature.RouteFeatureCreator
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.core.persistence.PreferenceManager

class PreferenceBasedRouteFeatureCreator(
    private val context: Context,
    private val detachStateProvider: RouteDetachStateProvider
) : RouteFeatureCreator {
    /**
     * A fresh creator is built on every call, so no state carries over from one call to the next.
     */
    override fun createFeatures(waypoints: List<Route.Waypoint>): List<RouteFeatureCreator.RouteFeature> {
        return getFeatureCreator().createFeatures(waypoints)
    }

    private fun getFeatureCreator(): RouteFeatureCreator {
        return when {
            // Detach state is checked first, so it wins over the speed preference whatever that is
            // set to.
            detachStateProvider.detached -> {
                // Use special coloring for detached routes
                val fillColor = ResourceUtils.getColorString(
                    context,
                    R.color.location_trail_detached_fill
                )
                val outlineColor = ResourceUtils.getColorString(
                    context,
                    R.color.location_trail_detached_outline
                )
                ColoringRouteFeatureCreator(fillColor, outlineColor)
            }
            PreferenceManager.getBoolean(R.string.key_settings_navigation_route_color_travel_speed) -> {
                // Use route coloring based on absolute speed
                AbsoluteSpeedRouteFeatureCreator()
            }
            else -> {
                // Use route coloring based on relative speed
                RelativeSpeedRouteFeatureCreator()
            }
        }
    }
}
