/*
 * Adds a Mapbox vector tile source of parking areas and two layers drawn from its "parking-areas"
 * source layer: circles coloured by how full each area is, and title labels placed over them.
 * initSources must register PARKING_AREA_SOURCE before initLayers builds layers that reference it.
 * The circle layer has to exist before the label layer is placed above it. Both layers take their
 * starting visibility from a stored preference, and onPreferenceChanged later shows or hides them
 * together.
 */
package net.ixdavel.pellatia.parking

import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.TileSet
import com.mapbox.mapboxsdk.style.sources.VectorSource
import com.pellatia.dev.R

import net.ixdavel.pellatia.core.common.theming.AppThemeProvider
import net.ixdavel.pellatia.core.utils.ColorUtils
import net.ixdavel.pellatia.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.mapbox.layer.layerFactory.LayerFactory
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.core.persistence.PreferenceProvider

class ParkingSpotMapLayer(
    private val layerFactory: LayerFactory,
    private val themeProvider: AppThemeProvider
) : MapboxLayer(), PreferenceProvider.OnPellatiaPreferenceChangeListener {

    /**
     * Re-read from PreferenceManager on every access, so each layer build and each preference
     * change sees the current setting rather than a cached value.
     */
    private val visible: Boolean
        get() = PreferenceManager.getBoolean(R.string.key_settings_show_parking_areas_on_map)

    /**
     * Builds a data-driven colour from the feature's usedPercentage, where the first matching
     * branch wins. For example, 0.8 fails > 0.9 but passes > 0.75 and yields "#EA6E1B", while 0.25
     * falls through to the lte branch. Features without the property get "#DD2007". With darkColor
     * set, each threshold colour goes through getColor.
     */
    private fun getParkingColorExpression(darkColor: Boolean = false): Expression {
        return Expression.switchCase(
            Expression.has("usedPercentage"),
            Expression.switchCase(
                Expression.gt(Expression.get("usedPercentage"), 0.9f),
                Expression.literal(getColor("#DD2007", darkColor)),
                Expression.gt(Expression.get("usedPercentage"), 0.75f),
                Expression.literal(getColor("#EA6E1B", darkColor)),
                Expression.gt(Expression.get("usedPercentage"), 0.5f),
                Expression.literal(getColor("#F7B72D", darkColor)),
                Expression.gt(Expression.get("usedPercentage"), 0.25f),
                Expression.literal(getColor("#D6D60D", darkColor)),
                Expression.lte(Expression.get("usedPercentage"), 0.25f),
                Expression.literal(getColor("#4CC133", darkColor)),
                Expression.literal("#DD2007")

            ),
            Expression.literal("#DD2007")
        )
    }

    /**
     * Returns the colour unchanged unless dark is set, in which case ColorUtils.darkenColor is
     * applied with factor 0.65.
     */
    private fun getColor(color: String, dark: Boolean): String {
        return if (dark) ColorUtils.darkenColor(color, 0.65f) else color
    }

    /**
     * Stroke width and radius grow linearly with zoom from 12 to 18; at zoom 15 the radius is 4
     * and the stroke 1.0. Opacity ramps from 0 at zoom 12 to 1 at 13, so circles fade in rather
     * than pop.
     */
    private fun getParkingSpotLayer(): CircleLayer {
        val layer = CircleLayer(PARKING_AREA_CIRCLE_LAYER, PARKING_AREA_SOURCE)
            .withProperties(
                PropertyFactory.circlePitchAlignment("map"),
                PropertyFactory.circleColor(getParkingColorExpression()),
                PropertyFactory.circleStrokeColor(if (themeProvider.isDarkThemeActive()) "#131c20" else "#ffffff"),
                PropertyFactory.circleStrokeWidth(
                    Expression.interpolate(
                        Expression.linear(), Expression.zoom(),
                        Expression.stop(MIN_ZOOM_LEVEL, 0.5f),
                        Expression.stop(MAX_ZOOM_LEVEL, 1.5f)
                    )
                ),
                PropertyFactory.circleOpacity(
                    Expression.interpolate(
                        Expression.linear(), Expression.zoom(),
                        Expression.stop(MIN_ZOOM_LEVEL, 0f),
                        Expression.stop(MIN_ZOOM_LEVEL + 1, 1f)
                    )
                ),
                PropertyFactory.circleRadius(
                    Expression.interpolate(
                        Expression.linear(), Expression.zoom(),
                        Expression.stop(MIN_ZOOM_LEVEL, 2f),
                        Expression.stop(MAX_ZOOM_LEVEL, 6f)
                    )
                ),
                PropertyFactory.visibility(if (visible) Property.VISIBLE else Property.NONE)
            )

        // Visible from zoom 12 to 20; the zoom expressions hold their end-stop values beyond zoom
        // 18.
        layer.minZoom = MIN_ZOOM_LEVEL
        layer.maxZoom = MAX_ZOOM_LEVEL + 2
        layer.sourceLayer = "parking-areas"

        return layer
    }

    // maxZoom for label = MAX_ZOOM_LEVEL + 2 = 20
    private fun getLabelLayer(): SymbolLayer {
        val layer = layerFactory.createSymbolLayer(
            PARKING_AREA_LABEL_LAYER,
            PARKING_AREA_SOURCE,
            MIN_ZOOM_LEVEL_TEXT
        )
        // Text colours use the darkened palette when the light theme is active. Size grows from 9
        // at zoom 15.5 to 13 at zoom 18; with base 1 the exponential curve is linear, so zoom
        // 16.75 gives 11.
        layer.withProperties(
            PropertyFactory.textOffset(arrayOf(0f, 1f)),
            PropertyFactory.textColor(
                getParkingColorExpression(!themeProvider.isDarkThemeActive())
            ),
            PropertyFactory.textSize(
                Expression.interpolate(
                    Expression.exponential(1f), Expression.zoom(),
                    Expression.stop(MIN_ZOOM_LEVEL_TEXT, 9),
                    Expression.stop(MAX_ZOOM_LEVEL, 13)
                )
            ),
            PropertyFactory.textField(
                Expression.get("title")
            ),
            PropertyFactory.visibility(if (visible) Property.VISIBLE else Property.NONE)
        )

        layer.maxZoom = MAX_ZOOM_LEVEL + 2
        layer.sourceLayer = "parking-areas"

        return layer
    }

    /**
     * The label layer is anchored to PARKING_AREA_CIRCLE_LAYER, so the circle layer must be added
     * first.
     */
    override fun initLayers() {
        addLayerAbove(getParkingSpotLayer(), "pellatia-layer")
        addLayerAbove(getLabelLayer(), PARKING_AREA_CIRCLE_LAYER)
    }

    override fun initSources() {
        // The tile set covers zooms 10 to 12; at higher zooms the map scales the zoom-12 tiles,
        // which serves layers shown up to zoom 20.
        val tileSet =
            TileSet(null, "https://tiles.example/v2/tiles/parkingAreas/{z}/{x}/{y}.mvt?minZoom=12")
        tileSet.maxZoom = 12f
        tileSet.minZoom = 10f

        addSource(VectorSource(PARKING_AREA_SOURCE, tileSet))
    }

    /**
     * Reacts to any changed key by re-reading the setting and toggling both layers together.
     */
    override fun onPreferenceChanged(key: String) {
        if (visible) {
            showLayer(PARKING_AREA_CIRCLE_LAYER)
            showLayer(PARKING_AREA_LABEL_LAYER)
        } else {
            hideLayer(PARKING_AREA_CIRCLE_LAYER)
            hideLayer(PARKING_AREA_LABEL_LAYER)
        }
    }

    companion object {
        const val PARKING_AREA_SOURCE = "parking-area-source"
        const val PARKING_AREA_CIRCLE_LAYER = "parking-area-circle-layer"
        const val PARKING_AREA_LABEL_LAYER = "parking-area-label-layer"
        const val MIN_ZOOM_LEVEL = 12f
        const val MIN_ZOOM_LEVEL_TEXT = 15.5f
        const val MAX_ZOOM_LEVEL = 18f
    }
}
