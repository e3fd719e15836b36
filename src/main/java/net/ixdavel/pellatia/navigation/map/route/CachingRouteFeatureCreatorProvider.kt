/*
 * Picks the RouteFeatureCreator for each RouteDrawingType and keeps a single instance per type for
 * the life of this provider. The RAINBOW creator is built when the provider is constructed. The
 * PLAIN and DETACHED creators are built lazily on their first request. At that point they read
 * their colors from the application context's resources, so constructing the provider never
 * touches the context.
 */
package net.ixdavel.pellatia.navigation.map.route

import android.content.Context
import net.ixdavel.multiplatform.navigation.ui.map.route.feature.AbsoluteSpeedRouteFeatureCreator
import net.ixdavel.multiplatform.navigation.ui.map.route.feature.ColoringRouteFeatureCreator
import net.ixdavel.multiplatform.navigation.ui.map.route.feature.RelativeSpeedRouteFeatureCreator
import net.ixdavel.multiplatform.navigation.ui.map.route.feature.RouteFeatureCreator
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.navigation.R

class CachingRouteFeatureCreatorProvider(
    private val contextProvider: ContextProvider
) : RouteFeatureCreatorProvider {

    private val absoluteSpeedRouteFeatureCreator = AbsoluteSpeedRouteFeatureCreator()

    /**
     * All four colors are resolved once, when this lazy initializer runs, and stored in vals; the
     * getters only return those stored strings.
     */
    private val relativeSpeedRouteFeatureCreator by lazy {
        RelativeSpeedRouteFeatureCreator(object : RelativeSpeedRouteFeatureCreator.ColorProvider {
            private val outline: String =
                ResourceUtils.getColorString(context, R.color.route_outline_color)
            private val default: String =
                ResourceUtils.getColorString(context, R.color.route_fill_color)
            private val red: String =
                ResourceUtils.getColorString(context, com.pellatia.dev.R.color.route_traffic_color_red)
            private val yellow: String =
                ResourceUtils.getColorString(context, com.pellatia.dev.R.color.route_traffic_color_yellow)

            override fun getOutline(): String {
                return outline
            }

            override fun getDefault(): String {
                return default
            }

            override fun getRed(): String {
                return red
            }

            override fun getYellow(): String {
                return yellow
            }
        })
    }

    /**
     * The two color lookups run on the first DETACHED request, not at construction, and the
     * resulting creator is reused afterwards.
     */
    private val detachedFeatureCreator by lazy {
        ColoringRouteFeatureCreator(
            ResourceUtils.getColorString(
                context,
                com.pellatia.dev.R.color.location_trail_detached_fill
            ),
            ResourceUtils.getColorString(
                context,
                com.pellatia.dev.R.color.location_trail_detached_outline
            )
        )
    }

    /**
     * This is a getter rather than a stored field, so each lazy initializer fetches
     * contextProvider.applicationContext at the moment it runs.
     */
    private val context: Context
        get() = contextProvider.applicationContext

    /**
     * The when covers all three drawing types without an else branch, so a new type fails to
     * compile until it gets a branch here; repeated calls with the same type return the same
     * instance.
     */
    override fun getRouteFeatureCreator(drawingType: RouteDrawingType): RouteFeatureCreator {
        return when (drawingType) {
            RouteDrawingType.DETACHED -> detachedFeatureCreator
            RouteDrawingType.RAINBOW -> absoluteSpeedRouteFeatureCreator
            RouteDrawingType.PLAIN -> relativeSpeedRouteFeatureCreator
        }
    }

}
