/*
 * Declares the operations on the map's style content: sources, layers, images, visibility,
 * per-layer properties and filters. It also covers camera tilt, feature queries and projection
 * helpers, so callers depend only on this interface. Sources, layers and images are named by
 * string ids, and a layer can be placed relative to another layer id or at an index. Several
 * queries return nullable values, so callers must handle a missing result.
 */
package net.ixdavel.pellatia.core.map.mapbox

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.Drawable

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions
import com.mapbox.mapboxsdk.style.sources.Source
import com.mapbox.mapboxsdk.style.sources.TileSet

import net.ixdavel.multiplatform.core.model.LatLng

interface MapboxDelegate {
    /**
     * Nullable, so callers must handle a missing camera position.
     */
    val cameraPositionTilt: Double?

    fun addSource(sourceId: String, geoJsonOptions: GeoJsonOptions? = null)
    fun addSource(sourceId: String, tileSet: TileSet)
    fun addSource(source: Source)
    /**
     * Replaces the features of an existing source, found by its id.
     */
    fun updateSource(sourceId: String, featureCollection: FeatureCollection)
    fun removeSource(sourceId: String)
    fun addLayer(layer: Layer)
    fun addLayerBelow(layer: Layer, belowLayerId: String)
    fun addLayerAbove(layer: Layer, aboveLayerId: String)
    fun addLayerAt(layer: Layer, insertIndex: Int)
    /**
     * Takes a geographic location; the overload below takes a screen point in pixels.
     */
    fun queryFeatures(layerIds: List<String>, location: LatLng): List<Feature>
    fun queryFeatures(layerIds: List<String>, coordinates: PointF): List<Feature>
    fun removeLayer(layerId: String)
    fun getMetersPerPixelAtLatitude(latitude: Double): Double?
    fun toScreenLocation(location: LatLng): PointF?
    fun addImage(name: String, icon: Bitmap)
    fun addImage(name: String, icon: Drawable)
    fun getImage(id: String): Bitmap?
    fun removeImage(id: String)
    fun hideLayer(layerId: String)
    fun showLayer(layerId: String)
    open fun hasLayer(layerId: String): Boolean
    fun setProperty(layerId: String, property: String, expression: Expression)
    fun setFilter(layerId: String, filter: Expression)

    /**
     * Style property names from the Mapbox style specification, for use as the property argument
     * of setProperty.
     */
    companion object {
        const val ICON_IMAGE = "icon-image"
        const val CIRCLE_RADIUS = "circle-radius"
        const val ICON_SIZE = "icon-size"
        const val TEXT_SIZE = "text-size"
    }
}
