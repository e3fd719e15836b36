/* Stand-in for the map SDK (com.mapbox.maps, not served by any registry): a source of GeoJSON features that
 * keeps the features last set on it. */
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.Source

class GeoJsonSource(sourceId: String) : Source(sourceId) {
    var features: List<Feature> = emptyList()
        private set
    var tolerance: Double? = null
        private set

    fun featureCollection(featureCollection: FeatureCollection): GeoJsonSource = apply {
        features = featureCollection.features().orEmpty().toList()
    }

    fun tolerance(tolerance: Double): GeoJsonSource = apply { this.tolerance = tolerance }
}

fun geoJsonSource(id: String, block: GeoJsonSource.() -> Unit = {}): GeoJsonSource = GeoJsonSource(id).apply(block)
