/*
 * Draws each enforcement's warning line on the Mapbox map as a dashed line over a wider outline,
 * and both are fed from one GeoJSON source. initSources must add that source before initLayers
 * attaches the two layers to it. The outline sits above referenceLayer and the dashed line sits
 * above the outline. Map readiness and every repository change call updateDataSource, which takes
 * a snapshot of the enforcements and skips the work when they equal the last list drawn. Otherwise
 * it builds line features and posts the source update.
 */
package net.ixdavel.pellatia.navigation.enforcement

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.mapbox.MapboxEntityConverter
import net.ixdavel.pellatia.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.navigation.R

class EnforcementLayer(
    private val enforcementRepository: EnforcementRepository,
    private val referenceLayer: String
) : MapboxLayer(), EnforcementRepository.EnforcementsChangedListener {

    companion object {
        private const val ENFORCEMENT_LINE_LAYER = "enforcement-line-layer"
        private const val ENFORCEMENT_LINE_SOURCE = "enforcement-line-source"
        private const val ENFORCEMENT_OUTLINE_LAYER = "enforcement-outline-layer"

        /**
         * Simplification tolerance that the GeoJSON source applies to the line geometries; higher
         * values drop more vertices.
         */
        private const val TOLERANCE = 1.5f

        /**
         * Widths interpolate linearly between the zoom stops. At zoom 10, where the layers start
         * showing, the width is 1 + 9 × 10/15 = 7. At zoom 18 it is 11 + 2 × 14/4 = 18.
         */
        private const val LINE_WIDTH_MIN = 1f
        private const val LINE_ZOOM_STOP_MIN = 1f

        private const val LINE_WIDTH_MIDDLE = 11f
        private const val LINE_ZOOM_STOP_MIDDLE = 16f

        private const val LINE_WIDTH_MAX = 25f
        private const val LINE_ZOOM_STOP_MAX = 20f

        private const val LAYER_MIN_ZOOM = 10f

        /**
         * Dash and gap lengths for the inner line, each two line widths long.
         */
        private val LINE_DASH_ARRAY = arrayOf(2f, 2f)
    }

    /**
     * Last list pushed to the source, compared by content so that redundant redraws are skipped.
     */
    private var lastUsedEnforcements: List<Route.Enforcement> = listOf()

    override fun onMapReady() {
        super.onMapReady()

        updateDataSource()
    }

    private fun updateDataSource() {
        executeAsync {
            val enforcements = enforcementRepository.enforcements

            if (isUpdateRequired(enforcements)) {
                val lines = createLines(enforcementRepository.enforcements)

                post {
                    val featureCollection = FeatureCollection.fromFeatures(lines)
                    updateSource(ENFORCEMENT_LINE_SOURCE, featureCollection)
                }

                lastUsedEnforcements = enforcements
            }
        }
    }

    private fun isUpdateRequired(enforcements: List<Route.Enforcement>): Boolean {
        // Compares elements with equals, in order. A reordered list counts as a change. An empty
        // list compared with the initial empty list does not, so no update is posted while there
        // are no enforcements.
        return !enforcements.toTypedArray()
            .contentEquals(lastUsedEnforcements.toTypedArray())
    }

    private fun createLines(enforcements: List<Route.Enforcement>): List<Feature> {
        val pluginEnforcements: MutableList<Feature> = mutableListOf()
        for (enforcement in enforcements) {
            // Features carry only geometry, so both layers style every enforcement the same way.
            val feature = Feature.fromGeometry(MapboxEntityConverter.toLineString(enforcement.warningLine))
            pluginEnforcements.add(feature)
        }
        return pluginEnforcements
    }

    override fun initLayers() {
        // Outline
        val outlineLayer = LineLayer(ENFORCEMENT_OUTLINE_LAYER, ENFORCEMENT_LINE_SOURCE)
        outlineLayer.withProperties(
            PropertyFactory.lineWidth(
                Expression.interpolate(
                    Expression.linear(),
                    Expression.zoom(),
                    Expression.stop(LINE_ZOOM_STOP_MIN, LINE_WIDTH_MIN),
                    Expression.stop(LINE_ZOOM_STOP_MIDDLE, LINE_WIDTH_MIDDLE),
                    Expression.stop(LINE_ZOOM_STOP_MAX, LINE_WIDTH_MAX)
                )
            ),
            PropertyFactory.lineColor(
                ResourceUtils.getColorString(
                    context,
                    R.color.enforcement_outline
                )
            ),
            PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
        )
        outlineLayer.minZoom = LAYER_MIN_ZOOM
        addLayerAbove(outlineLayer, referenceLayer)

        // Line
        val enforcementLayer = LineLayer(ENFORCEMENT_LINE_LAYER, ENFORCEMENT_LINE_SOURCE)
        // The dashed line is 2 narrower at each stop, leaving a 1-unit outline edge on each side,
        // for example 16 against 18 at zoom 18.
        enforcementLayer.withProperties(
            PropertyFactory.lineDasharray(LINE_DASH_ARRAY),
            PropertyFactory.lineWidth(
                Expression.interpolate(
                    Expression.linear(),
                    Expression.zoom(),
                    Expression.stop(LINE_ZOOM_STOP_MIN, LINE_WIDTH_MIN - 2),
                    Expression.stop(LINE_ZOOM_STOP_MIDDLE, LINE_WIDTH_MIDDLE - 2),
                    Expression.stop(LINE_ZOOM_STOP_MAX, LINE_WIDTH_MAX - 2)
                )
            ),
            PropertyFactory.lineColor(
                ResourceUtils.getColorString(
                    context,
                    R.color.enforcement_line
                )
            ),
            PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
        )
        enforcementLayer.minZoom = LAYER_MIN_ZOOM
        addLayerAbove(enforcementLayer, ENFORCEMENT_OUTLINE_LAYER)
    }

    override fun initSources() {
        val options = GeoJsonOptions()
            .withTolerance(TOLERANCE)

        // The source starts empty; data arrives only through updateDataSource.
        addSource(ENFORCEMENT_LINE_SOURCE, options)
    }

    /**
     * The passed list is ignored; updateDataSource reads the repository again.
     */
    override fun onChanged(enforcements: List<Route.Enforcement>) {
        updateDataSource()
    }

    /**
     * Only the two layers are removed; the source remains.
     */
    override fun removeAllLayers() {
        removeLayer(ENFORCEMENT_LINE_LAYER)
        removeLayer(ENFORCEMENT_OUTLINE_LAYER)
    }
}
