/*
 * Draws the enforcement segments of the current route as three stacked map line layers that all
 * read one GeoJSON source. Enforcements are pulled from the repository when the map becomes ready
 * and whenever the repository reports a change. Each pull is skipped if the list equals the one
 * last drawn; otherwise the warning lines are turned into features on a background dispatcher and
 * pushed into the source on the main thread. initSources and initLayers create the source and the
 * layers, and clearAll resets the remembered list so that the next update redraws.
 */
package net.ixdavel.pellatia.feature.navigation.enforcement

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineCap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineDasharray
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.pellatia.core.map.mapbox.MapboxEntityConverter
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.feature.navigation.R
import net.ixdavel.pellatia.feature.navigation.map.RouteLayerFactory

/**
 * A layer that adds only the polylines Layer for the enforcements on the current route. The markers
 * are not added yet.
 *
 */
class EnforcementLayer(
    private val enforcementRepository: EnforcementRepository,
    referenceLayerId: String
) : MapboxLayer(referenceLayerId), EnforcementRepository.EnforcementsChangedListener {

    /**
     * Last list pushed to the source, compared by equality to skip rebuilds and reset to empty in
     * clearAll.
     */
    private var lastUsedEnforcements: List<Route.Enforcement> = emptyList()

    override fun onMapReady() {
        super.onMapReady()
        // MainScope runs on the main dispatcher, so updateSource is called on the main thread.
        MainScope().launch {
            updateDataSource()
        }
    }

    private suspend fun updateDataSource() {
        val enforcements = enforcementRepository.enforcements
        if (isUpdateRequired(enforcements)) {
            // Stored before the conversion suspends, so a second update that starts meanwhile with
            // an equal list finds no change and skips.
            lastUsedEnforcements = enforcements
            // Only the geometry conversion leaves the main thread; the result comes back to the
            // main context for the source update.
            val lineList = withContext(Dispatchers.Default) {
                createLines(enforcementRepository.enforcements)
            }
            val featureCollection = FeatureCollection.fromFeatures(lineList)

           updateSource(ENFORCEMENT_LINE_SOURCE, featureCollection)
        }
    }

    private fun isUpdateRequired(enforcements: List<Route.Enforcement>): Boolean {
        // List equality: on the first pull an empty list equals the initial emptyList(), so
        // nothing is pushed until enforcements exist.
        return enforcements != lastUsedEnforcements
    }

    private fun createLines(enforcements: List<Route.Enforcement>): List<Feature> {
        return enforcements.map {
            // One feature per enforcement, holding only its warning line geometry and no
            // properties.
            Feature.fromGeometry(MapboxEntityConverter.toLineString(it.warningLine))
        }
    }

    override fun initLayers() {
        // The outline layer has to be added first
        val outlineLayer = RouteLayerFactory.createOutlineLayer(
            ENFORCEMENT_OUTLINE_LAYER,
            ENFORCEMENT_LINE_SOURCE
        )
            .withProperties(
                lineColor(ResourceUtils.getColorString(context, R.color.enforcement_outline)),
                lineCap(Property.LINE_CAP_ROUND)
            )
            .also { it.minZoom = LAYER_MIN_ZOOM }

        // The outline is the bottom of the stack and sits below the reference layer, so all
        // enforcement lines render under that layer.
        addLayerBelow(
            outlineLayer,
            referenceLayerId
        )

        val lineLayer = RouteLayerFactory.createFillLayer(
            ENFORCEMENT_LINE_LAYER,
            ENFORCEMENT_LINE_SOURCE
        )
            .withProperties(
                lineColor(ResourceUtils.getColorString(context, R.color.enforcement_line)),
                lineCap(Property.LINE_CAP_ROUND)
            )
            .also { it.minZoom = LAYER_MIN_ZOOM }

        // Placed relative to the outline's id, so the outline must already be added.
        addLayerAbove(lineLayer, ENFORCEMENT_OUTLINE_LAYER)

        val dashLayer = RouteLayerFactory.createFillLayer(
            ENFORCEMENT_DASH_LINE_LAYER,
            ENFORCEMENT_LINE_SOURCE
        )
            .withProperties(
                lineDasharray(
                    LINE_DASH_ARRAY
                ),
                lineColor(ResourceUtils.getColorString(context, R.color.enforcement_outline)),
                lineCap(Property.LINE_CAP_BUTT)
            )
            .also { it.minZoom = LAYER_MIN_ZOOM }

        // Final stack from bottom to top: outline, solid line, dashed line, all drawn from
        // ENFORCEMENT_LINE_SOURCE.
        addLayerAbove(dashLayer, ENFORCEMENT_LINE_LAYER)
    }

    override fun initSources() {
        addSource(ENFORCEMENT_LINE_SOURCE)
    }

    override fun onEnforcementsChanged(enforcements: List<Route.Enforcement>) {
        MainScope().launch {
            updateDataSource()
        }
    }

    /**
     * Removed top to bottom, the reverse of the order initLayers adds them.
     */
    override fun removeAllLayers() {
        removeLayer(ENFORCEMENT_DASH_LINE_LAYER)
        removeLayer(ENFORCEMENT_LINE_LAYER)
        removeLayer(ENFORCEMENT_OUTLINE_LAYER)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This override also resets lastUsedEnforcements, so an unchanged list is drawn again
        // after the map becomes ready once more.
        clearAll()
    }

    override fun clearAll() {
        super.clearAll()
        lastUsedEnforcements = emptyList()
    }

    private companion object {

        const val ENFORCEMENT_LINE_SOURCE = "enforcement-line-source"
        const val ENFORCEMENT_DASH_LINE_LAYER = "enforcement-dash-line-layer"
        const val ENFORCEMENT_LINE_LAYER = "enforcement-line-layer"
        const val ENFORCEMENT_OUTLINE_LAYER = "enforcement-outline-layer"
        /**
         * The layers are not drawn below zoom level 10.
         */
        const val LAYER_MIN_ZOOM = 10F
        /**
         * Dash and gap lengths for lineDasharray, given in multiples of the line width.
         */
        val LINE_DASH_ARRAY = arrayOf(0.5f, 0.75f)
    }
}
