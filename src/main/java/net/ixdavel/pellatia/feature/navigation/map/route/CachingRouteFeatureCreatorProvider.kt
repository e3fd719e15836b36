/*
 * Hands out a route feature creator for each drawing type and keeps one instance per type, so
 * repeated requests reuse it. The absolute-speed creator is built when the provider is
 * constructed. The relative-speed and detached creators are built lazily on their first request,
 * and at that point their colours are read from app resources through the application context.
 */
package net.ixdavel.pellatia.feature.navigation.map.route

import net.ixdavel.multiplatform.navigation.ui.map.route.feature.AbsoluteSpeedRouteFeatureCreator
import net.ixdavel.multiplatform.navigation.ui.map.route.feature.ColoringRouteFeatureCreator
import net.ixdavel.multiplatform.navigation.ui.map.route.feature.RelativeSpeedRouteFeatureCreator
import net.ixdavel.multiplatform.navigation.ui.map.route.feature.RouteFeatureCreator
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.feature.navigation.R

class CachingRouteFeatureCreatorProvider(
    private val contextProvider: ContextProvider
) : RouteFeatureCreatorProvider {

    /**
     * This is a getter, so the application context is fetched from the provider each time it is
     * used rather than stored.
     */
    private val context get() = contextProvider.applicationContext

    private val absoluteSpeedRouteFeatureCreator = AbsoluteSpeedRouteFeatureCreator()
    private val relativeSpeedRouteFeatureCreator by lazy {
        // Colors are resolved once when the creator is first needed
        RelativeSpeedRouteFeatureCreator(object : RelativeSpeedRouteFeatureCreator.ColorProvider {

            // These are initialised vals, so each colour string is read once when this object is
            // built, not on every access.
            override val outline: String =
                ResourceUtils.getColorString(context, R.color.route_outline_color)

            override val default: String =
                ResourceUtils.getColorString(context, R.color.route_fill_color)

            override val red: String =
                ResourceUtils.getColorString(context, R.color.route_traffic_color_red)

            override val yellow: String =
                ResourceUtils.getColorString(context, R.color.route_traffic_color_yellow)
        })
    }
    /**
     * Passes the detached fill colour first and the detached outline colour second.
     */
    private val detachedFeatureCreator by lazy {
        ColoringRouteFeatureCreator(
            ResourceUtils.getColorString(
                context,
                R.color.location_trail_detached_fill
            ),
            ResourceUtils.getColorString(
                context,
                R.color.location_trail_detached_outline
            )
        )
    }

    override fun getRouteFeatureCreator(drawingType: RouteDrawingType): RouteFeatureCreator {
        // The when has no else branch, so a new drawing type will not compile until it is mapped
        // here. RAINBOW uses absolute speeds and PLAIN uses relative speeds.
        return when (drawingType) {
            RouteDrawingType.DETACHED -> detachedFeatureCreator
            RouteDrawingType.RAINBOW -> absoluteSpeedRouteFeatureCreator
            RouteDrawingType.PLAIN -> relativeSpeedRouteFeatureCreator
        }
    }

}
