/*
 * Builds Mapbox symbol layers that share one label-and-icon style, with colours picked by the
 * active theme and icon size scaled up on tablets. Each layer takes its text and icon from the
 * "text" and "icon" properties of its source's features. Colours and the tablet offset are read
 * again on every build, so a layer only keeps the values that held when it was created.
 */
package net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory

import android.content.Context

import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer

import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider
import net.ixdavel.pellatia.core.map.R
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.core.utils.WindowUtils

/**
 * Both providers are read lazily, inside getters, and are never cached.
 */
class SymbolLayerFactory(private val contextProvider: ContextProvider,
                         private val appThemeProvider: AppThemeProvider) : LayerFactory {

    private companion object {
        /**
         * The minimum zoom used by the two-argument overload.
         */
        const val DEFAULT_MIN_ZOOM_LEVEL = 11f
    }

    private val context: Context
        get() = contextProvider.applicationContext

    /**
     * Added to both icon size stops, so a tablet gets 0.7 at zoom 5 and 1.2 at zoom 16 instead of
     * 0.5 and 1.0.
     */
    private val zoomLevelOffset: Float
        get() = if (WindowUtils.isTablet(context)) 0.2f else 0f

    /**
     * Resolved on each access. A theme change later does not recolour layers that were already
     * built.
     */
    private val textColor: Int
        get() = if (appThemeProvider.isDarkThemeActive) {
            ResourceUtils.getColor(
                context,
                R.color.map_text_night
            )
        } else {
            ResourceUtils.getColor(
                context,
                R.color.map_text
            )
        }

    private val textHaloColor: Int
        get() = if (appThemeProvider.isDarkThemeActive) {
            ResourceUtils.getColor(context,
                R.color.map_text_halo_night
            )
        } else {
            ResourceUtils.getColor(context.applicationContext, R.color.map_text_halo)
        }

    /**
     * Delegates with 11, so layers built this way are hidden below zoom 11.
     */
    override fun createSymbolLayer(layerId: String, sourceId: String): SymbolLayer {
        return createSymbolLayer(layerId, sourceId, DEFAULT_MIN_ZOOM_LEVEL)
    }

    override fun createSymbolLayer(layerId: String, sourceId: String, minZoomLevel: Float): SymbolLayer {
        val layer = SymbolLayer(layerId, sourceId)

        // Set before styling. The opacity expression below still hides text until zoom 13.5.
        layer.minZoom = minZoomLevel
        applyDefaultStyle(layer)

        return layer
    }

    private fun applyDefaultStyle(layer : Layer) {
        // Zoom expressions clamp outside their stops. For example, text size is 12 up to zoom 15
        // and 13 at zoom 17.5. Text fades in linearly between 13.5 and 14, so icons show alone
        // from the minimum zoom up to 13.5. Because textOptional is set, an icon may still be
        // drawn when its label collides.
        layer.setProperties(
            PropertyFactory.textAnchor(Property.TEXT_ANCHOR_TOP),
            PropertyFactory.textColor(textColor),
            PropertyFactory.textField(Expression.get("text")),
            PropertyFactory.textFont(arrayOf("Roboto Regular")),
            PropertyFactory.textPadding(2f),
            PropertyFactory.textHaloWidth(1.5f),
            PropertyFactory.textHaloColor(textHaloColor),
            PropertyFactory.textLineHeight(1.075f),
            PropertyFactory.textLetterSpacing(0.03f),
            PropertyFactory.textOffset(arrayOf(0f, 0.25f)),
            PropertyFactory.textOptional(true),
            PropertyFactory.textAllowOverlap(false),
            PropertyFactory.textSize(
                Expression.interpolate(
                    Expression.linear(),
                    Expression.zoom(),
                    Expression.stop(15, 12),
                    Expression.stop(20, 14)
                )
            ),
            PropertyFactory.textOpacity(
                Expression.interpolate(
                    Expression.linear(),
                    Expression.zoom(),
                    Expression.stop(13.5, 0f),
                    Expression.stop(14, 1f)
                )
            ),
            PropertyFactory.iconImage(Expression.get("icon")),
            PropertyFactory.iconAllowOverlap(false),
            PropertyFactory.iconAnchor(Property.ICON_ANCHOR_BOTTOM),
            PropertyFactory.iconSize(
                Expression.interpolate(
                    Expression.linear(),
                    Expression.zoom(),
                    Expression.stop(5f, 0.5f + zoomLevelOffset),
                    Expression.stop(16f, 1f + zoomLevelOffset)
                )
            )
        )
    }
}
