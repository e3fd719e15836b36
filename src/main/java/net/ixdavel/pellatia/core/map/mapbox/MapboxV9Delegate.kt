package net.ixdavel.pellatia.core.map.mapbox

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.Drawable

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.layers.PropertyValue
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.mapboxsdk.style.sources.Source
import com.mapbox.mapboxsdk.style.sources.TileSet
import com.mapbox.mapboxsdk.style.sources.VectorSource

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.pellatia.core.map.mapbox.layer.LayerUtils

/**
 * Applies layers, sources and images to the phone's map. Every call does nothing, or returns null,
 * false or an empty list, until setMapboxMap has been called and while the map has no loaded style.
 */
class MapboxV9Delegate : MapboxDelegate {
    private var mapboxMap: MapboxMap? = null

    private val style: Style?
        get() = mapboxMap?.style

    /**
     * The map whose style all later calls go to; the layer manager sets it each time a style has loaded.
     */
    fun setMapboxMap(mapboxMap: MapboxMap) {
        this.mapboxMap = mapboxMap
    }

    override val cameraPositionTilt: Double?
        get() = mapboxMap?.cameraPosition?.tilt

    /**
     * As for the other sources, an id already in the style is left as it is.
     */
    override fun addSource(sourceId: String, geoJsonOptions: GeoJsonOptions?) {
        val style = style ?: return
        if (style.getSource(sourceId) == null) {
            style.addSource(GeoJsonSource(sourceId, geoJsonOptions))
        }
    }

    override fun addSource(sourceId: String, tileSet: TileSet) {
        val style = style ?: return
        if (style.getSource(sourceId) == null) {
            style.addSource(VectorSource(sourceId, tileSet))
        }
    }

    override fun addSource(source: Source) {
        val style = style ?: return
        if (style.getSource(source.id) == null) {
            style.addSource(source)
        }
    }

    /**
     * A missing source, or one that holds no GeoJSON, is left unchanged.
     */
    override fun updateSource(sourceId: String, featureCollection: FeatureCollection) {
        (style?.getSource(sourceId) as? GeoJsonSource)?.setGeoJson(featureCollection)
    }

    override fun removeSource(sourceId: String) {
        style?.removeSource(sourceId)
    }

    override fun addLayer(layer: Layer) {
        style?.addLayer(layer)
    }

    /**
     * If the anchor layer is missing, the layer still gets added, at the top.
     */
    override fun addLayerBelow(layer: Layer, belowLayerId: String) {
        val style = style ?: return
        if (style.getLayer(belowLayerId) != null) {
            style.addLayerBelow(layer, belowLayerId)
        } else {
            style.addLayer(layer)
        }
    }

    override fun addLayerAbove(layer: Layer, aboveLayerId: String) {
        val style = style ?: return
        if (style.getLayer(aboveLayerId) != null) {
            style.addLayerAbove(layer, aboveLayerId)
        } else {
            style.addLayer(layer)
        }
    }

    override fun addLayerAt(layer: Layer, insertIndex: Int) {
        style?.addLayerAt(layer, insertIndex)
    }

    override fun queryFeatures(layerIds: List<String>, location: LatLng): List<Feature> {
        return toScreenLocation(location)?.let { queryFeatures(layerIds, it) } ?: emptyList()
    }

    override fun queryFeatures(layerIds: List<String>, coordinates: PointF): List<Feature> {
        return mapboxMap?.queryRenderedFeatures(coordinates, *layerIds.toTypedArray()) ?: emptyList()
    }

    override fun removeLayer(layerId: String) {
        style?.removeLayer(layerId)
    }

    override fun getMetersPerPixelAtLatitude(latitude: Double): Double? {
        return mapboxMap?.projection?.getMetersPerPixelAtLatitude(latitude)
    }

    override fun toScreenLocation(location: LatLng): PointF? {
        return mapboxMap?.projection?.toScreenLocation(MapboxEntityConverter.convert(location))
    }

    override fun addImage(name: String, icon: Bitmap) {
        style?.addImage(name, icon)
    }

    override fun addImage(name: String, icon: Drawable) {
        style?.addImage(name, icon)
    }

    override fun getImage(id: String): Bitmap? {
        return style?.getImage(id)
    }

    override fun removeImage(id: String) {
        style?.removeImage(id)
    }

    override fun hideLayer(layerId: String) {
        LayerUtils.hideLayer(mapboxMap, layerId)
    }

    override fun showLayer(layerId: String) {
        LayerUtils.showLayer(mapboxMap, layerId)
    }

    override fun hasLayer(layerId: String): Boolean {
        return style?.getLayer(layerId) != null
    }

    /**
     * An unknown layer id changes nothing.
     */
    override fun setProperty(layerId: String, property: String, expression: Expression) {
        style?.getLayer(layerId)?.setProperties(PropertyValue(property, expression))
    }

    override fun setFilter(layerId: String, filter: Expression) {
        style?.getLayer(layerId)?.setFilter(filter)
    }
}
