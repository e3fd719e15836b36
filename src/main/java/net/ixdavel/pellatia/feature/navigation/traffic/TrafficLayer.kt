/*
 * Renders traffic data from a vector tile source as two alternative line layers. One layer colors
 * roads by absolute current speed and the other by a speed ratio. initSources registers the tile
 * source, and initLayers builds both layers from it with the same width, offset, zoom and
 * road-class rules; the layers differ only in their color expression. Two boolean preferences
 * decide visibility and are re-read when the map is ready and on every preference change, so at
 * most one of the two layers is shown.
 */
package net.ixdavel.pellatia.feature.navigation.traffic

import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.sources.TileSet

import net.ixdavel.pellatia.VectorSourceWrapper
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.core.utils.ColorUtils
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.feature.navigation.R
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.core.persistence.PreferenceProvider

class TrafficLayer(
    private val appThemeProvider: AppThemeProvider,
    private val trafficSourceUrl: String,
    private val referenceLayer: String
) : MapboxLayer(referenceLayer), PreferenceProvider.OnPellatiaPreferenceChangeListener {

    /**
     * Stops for the ratio layer's step expression, where each color applies from its value up to
     * the next stop: a speedRatio of 0.1 is red, 0.5 is yellow, and 0.9 or above is green.
     */
    private fun getRelativeSpeedToColorStops(): Array<Expression.Stop> {
        return arrayOf(
            Expression.stop(
                0f,
                Expression.color(ResourceUtils.getColor(context, R.color.route_traffic_color_red))
            ),
            Expression.stop(
                0.3f,
                Expression.color(ResourceUtils.getColor(context, R.color.route_traffic_color_yellow))
            ),
            Expression.stop(
                0.8f,
                Expression.color(ResourceUtils.getColor(context, R.color.traffic_color_green))
            )
        )
    }

    private fun getAbsoluteSpeedToColorStops(): Array<Expression.Stop> {
        // Builds one interpolation stop for each whole speed from 0 to 199, each colored by
        // ColorUtils.speedToColor. Colors between stops blend linearly, and speeds at or above 199
        // keep the last stop's color.
        return (0 until MAXIMUM_EXPECTED_SPEED).map { speed ->
            Expression.stop(
                Expression.literal(speed),
                Expression.color(ColorUtils.speedToColor(speed))
            )
        }.toTypedArray()
    }

    override fun initLayers() {
        val absoluteColor = Expression.interpolate(
            Expression.linear(),
            Expression.get("currentSpeed"),
            *getAbsoluteSpeedToColorStops()
        )
        addLayerAbove(createLineLayer(ABSOLUTE_TRAFFIC_SPEED_LAYER, absoluteColor), referenceLayer)

        // The green passed before the stops is the step default. It is used only for a speedRatio
        // below the first stop at 0, so negative ratios also show green.
        val relativeColor = Expression.step(
            Expression.get("speedRatio"),
            Expression.color(ResourceUtils.getColor(context, R.color.traffic_color_green)),
            *getRelativeSpeedToColorStops()
        )
        addLayerAbove(createLineLayer(RELATIVE_TRAFFIC_SPEED_LAYER, relativeColor), referenceLayer)
    }

    override fun onMapReady() {
        super.onMapReady()
        // Applies the stored preferences once the map is ready, so the layers start as the
        // settings ask rather than waiting for a preference change.
        updateVisibility()
    }

    override fun initSources() {
        val tileSet = TileSet(null, trafficSourceUrl)
        // Tiles are requested from zoom 8 to 14, and the renderer reuses zoom-14 tiles when the
        // map is zoomed further in. The layers' own minZoom of 8 hides them below that level.
        tileSet.setMaxZoom(14f)
        tileSet.setMinZoom(MIN_ZOOM_LEVEL)
        addSource(
            VectorSourceWrapper(
                TRAFFIC_SOURCE,
                tileSet
            )
        )
    }

    private fun createLineLayer(layer: String, coloringExpression: Expression): LineLayer {
        val lineLayer = LineLayer(layer, TRAFFIC_SOURCE)
        lineLayer.minZoom = MIN_ZOOM_LEVEL
        // Features are read from the source layer named traffic inside each tile.
        lineLayer.sourceLayer = "traffic"
        // Width grows linearly from 0.5 at zoom 1 to 2 at zoom 20, about 1.05 at zoom 8. The
        // offset is 1 at zoom 14, 6 at zoom 16 and 11 at zoom 18, shifting the line sideways from
        // the road geometry.
        lineLayer.setProperties(
            PropertyFactory.lineCap("round"),
            PropertyFactory.lineWidth(
                Expression.interpolate(
                    Expression.linear(), Expression.zoom(),
                    *arrayOf(
                        Expression.stop(1.0f, 0.5f),
                        Expression.stop(20f, 2f)
                    )
                )
            ),
            PropertyFactory.lineOffset(
                Expression.interpolate(
                    Expression.linear(), Expression.zoom(),
                    *arrayOf(
                        Expression.stop(1.0f, 0.0f),
                        Expression.stop(14.0f, 1.0f),
                        Expression.stop(18.0f, 11.0f)
                    )
                )
            ),
            PropertyFactory.lineJoin("round"),
            PropertyFactory.lineColor(coloringExpression)
        )
        // Only features whose roadclass is 10 or lower are drawn.
        lineLayer.setFilter(
            Expression.lte(Expression.get("roadclass"), Expression.literal(10))
        )
        return lineLayer
    }

    /**
     * Any preference key triggers a re-check, because updateVisibility reads both relevant
     * settings itself.
     */
    override fun onPreferenceChanged(key: String) = updateVisibility()

    /**
     * With traffic coloring on and travel-speed coloring on, only the absolute layer shows. With
     * traffic coloring on and travel-speed coloring off, only the relative layer shows. With
     * traffic coloring off, both are hidden. Both settings count as false when unset.
     */
    private fun updateVisibility() {
        val trafficColoringEnabled = PreferenceManager.getBoolean(R.string.key_settings_map_traffic_coloring, false)
        val travelSpeedColoringEnabled = PreferenceManager.getBoolean(R.string.key_settings_navigation_route_color_travel_speed, false)

        if (trafficColoringEnabled && travelSpeedColoringEnabled) {
            showLayer(ABSOLUTE_TRAFFIC_SPEED_LAYER)
        } else {
            hideLayer(ABSOLUTE_TRAFFIC_SPEED_LAYER)
        }

        if (trafficColoringEnabled && !travelSpeedColoringEnabled) {
            showLayer(RELATIVE_TRAFFIC_SPEED_LAYER)
        } else {
            hideLayer(RELATIVE_TRAFFIC_SPEED_LAYER)
        }
    }

    companion object {
        private const val TRAFFIC_SOURCE = "traffic-source"
        private const val RELATIVE_TRAFFIC_SPEED_LAYER = "relative-traffic-speed-layer"
        private const val ABSOLUTE_TRAFFIC_SPEED_LAYER = "absolute-traffic-speed-layer"
        private const val MIN_ZOOM_LEVEL = 8.0f
        /**
         * Number of stops built for the absolute layer, covering speeds 0 to 199.
         */
        private const val MAXIMUM_EXPECTED_SPEED = 200
    }
}
