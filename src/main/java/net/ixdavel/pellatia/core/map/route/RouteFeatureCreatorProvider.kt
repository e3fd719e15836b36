/*
 * Returns the route feature creator for a drawing type, building the color-based creators from app
 * color resources. The absolute speed creator is made when the provider is constructed. The
 * detached and relative speed creators are built lazily on first request and then reused, so their
 * colors are read from the context once per provider. Callers share one creator per type rather
 * than getting a new one per call.
 */
package net.ixdavel.pellatia.core.map.route

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import net.ixdavel.multiplatform.navigation.ui.map.route.feature.AbsoluteSpeedRouteFeatureCreator
import net.ixdavel.multiplatform.navigation.ui.map.route.feature.ColoringRouteFeatureCreator
import net.ixdavel.multiplatform.navigation.ui.map.route.feature.RelativeSpeedRouteFeatureCreator
import net.ixdavel.multiplatform.navigation.ui.map.route.feature.RouteFeatureCreator
import net.ixdavel.pellatia.core.map.R
import net.ixdavel.pellatia.core.utils.ResourceUtils

class RouteFeatureCreatorProvider(@ApplicationContext private val context: Context) {

    private val absoluteSpeedRouteFeatureCreator = AbsoluteSpeedRouteFeatureCreator()

    /**
     * Fill and outline colors are read as strings through ResourceUtils and passed to a coloring
     * creator.
     */
    private val detachedFeatureCreator: RouteFeatureCreator by lazy {
        val fillColor = ResourceUtils.getColorString(context, R.color.location_trail_detached_fill)
        val outlineColor =
            ResourceUtils.getColorString(context, R.color.location_trail_detached_outline)

        ColoringRouteFeatureCreator(fillColor, outlineColor)
    }

    private val relativeSpeedRouteFeatureCreator: RelativeSpeedRouteFeatureCreator by lazy {
        // Each override is an initialized property rather than a getter, so every color is read
        // once, when this object is created.
        RelativeSpeedRouteFeatureCreator(object : RelativeSpeedRouteFeatureCreator.ColorProvider {
            override val outline =
                ResourceUtils.getColorString(context, R.color.route_outline_color)
            override val default = ResourceUtils.getColorString(context, R.color.route_fill_color)
            override val red =
                ResourceUtils.getColorString(context, R.color.route_traffic_color_red)
            override val yellow =
                ResourceUtils.getColorString(context, R.color.route_traffic_color_yellow)
        })
    }

    fun getRouteFeatureCreator(drawingType: RouteDrawingType): RouteFeatureCreator {
        // RAINBOW maps to the absolute speed creator and PLAIN to the relative speed one. The when
        // is exhaustive, so a new enum value will not compile until it is mapped here.
        return when (drawingType) {
            RouteDrawingType.DETACHED -> detachedFeatureCreator
            RouteDrawingType.RAINBOW -> absoluteSpeedRouteFeatureCreator
            RouteDrawingType.PLAIN -> relativeSpeedRouteFeatureCreator
        }
    }
}
