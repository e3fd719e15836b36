/*
 * Builds Mapbox symbol layers with a shared label-and-icon style whose colours follow the app's
 * light or dark theme. Text and icon sizes grow with zoom, and icons get a small extra size on
 * tablets. Labels and icons fade in over one zoom level above the layer's minimum zoom.
 */
package net.ixdavel.pellatia.mapbox.layer.layerFactory

import android.content.Context

import androidx.annotation.ColorInt

import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer

import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.core.utils.WindowUtils

import pellatia.map.R

class SymbolLayerFactory(
    private val contextProvider: ContextProvider,
    private val appThemeProvider: AppThemeProvider
) : LayerFactory {

    private val context: Context get() = contextProvider.applicationContext

    /**
     * Added to both icon size stops, so on a tablet icons scale from 0.8 to 1.3 instead of 0.6 to
     * 1.1.
     */
    private val zoomLevelOffset: Float
        get() = if (WindowUtils.isTablet(context)) 0.2f else 0f

    /**
     * Like the halo colour, this is read again on every call, so layers built after a theme switch
     * pick up the new colours.
     */
    private val textColor: Int
        @ColorInt
        get() = if (appThemeProvider.isDarkThemeActive) {
            ResourceUtils.getColor(context, R.color.map_text_night)
        } else {
            ResourceUtils.getColor(context, R.color.map_text)
        }

    private val textHaloColor: Int
        @ColorInt
        get() = if (appThemeProvider.isDarkThemeActive) {
            ResourceUtils.getColor(context, R.color.map_text_halo_night)
        } else {
            ResourceUtils.getColor(context.applicationContext, R.color.map_text_halo)
        }

    /**
     * minZoom is set before the style is applied because the fade-in opacity stops are computed
     * from layer.minZoom.
     */
    override fun createSymbolLayer(layerId: String, sourceId: String, minZoomLevel: Float): SymbolLayer {
        val symbolLayer = SymbolLayer(layerId, sourceId)
        symbolLayer.minZoom = minZoomLevel
        applyDefaultStyle(symbolLayer)
        return symbolLayer
    }

    /**
     * Label text and icon names come from each feature's "text" and "icon" properties. For the
     * opacity expressions, a minZoom of 14 gives 0 at zoom 14, 0.5 at 14.5 and 1 from zoom 15.
     * Text size runs from 12 at zoom 15 to 14 at zoom 20, so it is 13 at zoom 17.5. Overlap is
     * disabled for both text and icons, so colliding symbols are hidden rather than drawn over
     * each other.
     */
    private fun applyDefaultStyle(layer: Layer) {
        layer.setProperties(
            PropertyFactory.textAllowOverlap(false),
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
            PropertyFactory.textOpacity(
                Expression.interpolate(
                    Expression.linear(),
                    Expression.zoom(),
                    Expression.stop(layer.minZoom, 0),
                    Expression.stop(layer.minZoom + 1.0f, 1)
                )
            ),
            PropertyFactory.textSize(
                Expression.interpolate(
                    Expression.linear(),
                    Expression.zoom(),
                    Expression.stop(15, 12),
                    Expression.stop(20, 14)
                )
            ),
            PropertyFactory.iconImage(Expression.get("icon")),
            PropertyFactory.iconAnchor(Property.ICON_ANCHOR_BOTTOM),
            PropertyFactory.iconAllowOverlap(false),
            PropertyFactory.iconSize(
                Expression.interpolate(
                    Expression.linear(),
                    Expression.zoom(),
                    Expression.stop(5.0f, 0.6f + zoomLevelOffset),
                    Expression.stop(16.0f, 1.1f + zoomLevelOffset)
                )
            ),
            PropertyFactory.iconOpacity(
                Expression.interpolate(
                    Expression.linear(),
                    Expression.zoom(),
                    Expression.stop(layer.minZoom, 0f),
                    Expression.stop(layer.minZoom + 1.0f, 1f)
                )
            )
        )
    }
}
