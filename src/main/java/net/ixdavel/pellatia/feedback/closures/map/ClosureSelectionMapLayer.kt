/*
 * Mapbox layer that draws a selected closure as red points and a connecting line, both from one
 * GeoJSON source. Both layers are placed below the reference layer. The layer keeps the last
 * locations it was given, so locations set before the map is ready are drawn once onMapReady runs.
 * clearAll drops them again.
 */
package net.ixdavel.pellatia.feedback.closures.map

import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.pellatia.core.map.mapbox.MapboxEntityConverter
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory

/**
 * Shows the points of a closure being selected and the stretch between them. While a selection
 * listener is set, map clicks are handed to it instead of the layers below.
 */
class ClosureSelectionMapLayer(
    private val layerFactory: LayerFactory,
    referenceLayerId: String
) : MapboxLayer(referenceLayerId) {

    companion object {
        /**
         * Both layers read this single source, which holds the point features and, from two points
         * on, the line.
         */
        private const val CLOSURE_SOURCE = "closure-selection-source"
        private const val CLOSURE_LINE_LAYER = "closure-selection-line-layer"
        private const val CLOSURE_POINT_LAYER = "closure-selection-point-layer"
        private const val CLOSURE_COLOR = "#DD2007"
    }

    var closureLocationSelectedListener: ((LatLng) -> Unit)? = null

    private var locations: List<LatLng> = emptyList()

    override fun initSources() {
        addSource(CLOSURE_SOURCE)
    }

    override fun initLayers() {
        addLayerBelow(
            LineLayer(CLOSURE_LINE_LAYER, CLOSURE_SOURCE).withProperties(
                PropertyFactory.lineColor(CLOSURE_COLOR),
                PropertyFactory.lineWidth(6f)
            ),
            referenceLayerId
        )
        addLayerBelow(
            CircleLayer(CLOSURE_POINT_LAYER, CLOSURE_SOURCE).withProperties(
                PropertyFactory.circleColor(CLOSURE_COLOR),
                PropertyFactory.circleRadius(8f)
            ),
            referenceLayerId
        )
    }

    override fun onMapReady() {
        super.onMapReady()
        // Draws any locations that were set before the map was ready.
        showClosureLocations(locations)
    }

    /** Draws each location as a point and, from two on, the line through them in their order. */
    fun showClosureLocations(locations: List<LatLng>) {
        // Stored before the initialization check, so locations given too early are kept for
        // onMapReady.
        this.locations = locations.toList()
        if (!isInitialized()) return
        val features = this.locations.map { MapboxEntityConverter.convertToFeature(it) }.toMutableList()
        // One location gives a single point feature, and three locations give three points plus
        // one line, four features in all.
        if (this.locations.size > 1) {
            features.add(Feature.fromGeometry(MapboxEntityConverter.toLineString(this.locations)))
        }
        updateSource(CLOSURE_SOURCE, features)
    }

    override fun clearAll() {
        // Forgets the locations so a later onMapReady does not draw them again.
        locations = emptyList()
        super.clearAll()
    }

    override fun onMapClick(latLng: LatLng): Boolean {
        // Returning true marks the click as handled.
        val listener = closureLocationSelectedListener ?: return super.onMapClick(latLng)
        listener(latLng)
        return true
    }
}
