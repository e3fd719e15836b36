/*
 * Keeps the latest list from the client's update listener in a field and turns it into point
 * features for one GeoJSON source, drawn by a circle layer. Both onMapReady and onUpdate go
 * through refreshSource, which does nothing until the base layer reports it is initialized, so the
 * stored list is drawn on the next call after that. Features are built on the calling thread, and
 * the source write is handed to post.
 */
package com.ixdavel.pellatia.neighbour.map

import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.ixdavel.pellatia.neighbour.NearestNeighbourRepository
import com.ixdavel.pellatia.neighbour.communication.NearestNeighbourClient
import javax.inject.Inject
import net.ixdavel.pellatia.core.map.mapbox.MapboxEntityConverter
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer

/**
 * Shows the neighbours of the latest update as dots below the reference layer; each update
 * replaces the previous one, and an empty update clears them.
 */
class NearestNeighbourLayer @Inject constructor() :
    MapboxLayer(REFERENCE_LAYER_ID), NearestNeighbourClient.UpdateListener {

    /**
     * Shared by onUpdate and onMapReady; it starts empty, so a map that becomes ready before any
     * update draws no dots.
     */
    private var neighbours: List<NearestNeighbourRepository.Neighbour> = emptyList()

    override fun initSources() {
        // The circle layer below reads this same source id, so both must use the constant.
        addSource(NEAREST_NEIGHBOUR_SOURCE)
    }

    override fun initLayers() {
        // One white-outlined circle per feature, added below referenceLayerId so that layer's
        // symbols stay on top.
        CircleLayer(NEAREST_NEIGHBOUR_LAYER, NEAREST_NEIGHBOUR_SOURCE)
            .withProperties(
                PropertyFactory.circleColor(NEIGHBOUR_COLOR),
                PropertyFactory.circleRadius(NEIGHBOUR_RADIUS),
                PropertyFactory.circleStrokeColor(NEIGHBOUR_STROKE_COLOR),
                PropertyFactory.circleStrokeWidth(NEIGHBOUR_STROKE_WIDTH),
            )
            .also { addLayerBelow(it, referenceLayerId) }
    }

    override fun onMapReady() {
        // Redraws whatever list arrived while the map was not yet ready.
        super.onMapReady()
        refreshSource()
    }

    override fun onUpdate(neighbours: List<NearestNeighbourRepository.Neighbour>) {
        // Stored before refreshing so refreshSource reads the new list; three neighbours followed
        // by an empty list leaves the source with zero features.
        this.neighbours = neighbours
        refreshSource()
    }

    /**
     * Updates before the layer is set up are kept and drawn once the map is ready.
     */
    private fun refreshSource() {
        if (!isInitialized()) return
        val features: List<Feature> = neighbours.map { neighbour ->
            MapboxEntityConverter.convertToFeature(neighbour.location.latLng).apply {
                // Only the position and session id reach the map; time to live, source and
                // software id are dropped.
                addStringProperty(SESSION_ID, neighbour.sessionId)
            }
        }
        post { updateSource(NEAREST_NEIGHBOUR_SOURCE, features) }
    }

    private companion object {
        const val REFERENCE_LAYER_ID = "reference-symbol-layer"
        const val NEAREST_NEIGHBOUR_LAYER = "nearest-neighbour-layer"
        const val NEAREST_NEIGHBOUR_SOURCE = "nearest-neighbour-source"
        const val SESSION_ID = "session-id"
        const val NEIGHBOUR_COLOR = "#7B1FA2"
        const val NEIGHBOUR_STROKE_COLOR = "#FFFFFF"
        const val NEIGHBOUR_RADIUS = 6f
        const val NEIGHBOUR_STROKE_WIDTH = 2f
    }
}
