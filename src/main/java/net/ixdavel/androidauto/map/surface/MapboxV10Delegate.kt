/*
 * Adapts MapboxDelegate calls to a Mapbox Maps v10 map. Legacy mapboxsdk layers are rebuilt as v10
 * layers through the layer converter, and legacy expressions are carried over as their JSON text.
 * Sources, images, layers and feature queries are then applied to the style of whichever map is
 * assigned. Each call reads style fresh from mapboxMap, so until a map with a style is set the
 * methods do nothing or return null, false or an empty list. Feature queries hop to the render
 * thread and block the caller until the query callback answers.
 */
package net.ixdavel.androidauto.map.surface

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.Drawable
import com.mapbox.bindgen.Value
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions
import com.mapbox.mapboxsdk.style.sources.Source
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.QueryFeaturesCallback
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.addLayerAbove
import com.mapbox.maps.extension.style.layers.addLayerAt
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.generated.vectorSource
import com.mapbox.maps.extension.style.sources.getSource
import java.nio.ByteBuffer
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.runBlocking
import net.ixdavel.androidauto.map.layer.MapboxV10LayerConverter
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.pellatia.VectorSourceWrapper
import net.ixdavel.pellatia.core.utils.ImageUtils
import net.ixdavel.pellatia.mapbox.MapboxDelegate

class MapboxV10Delegate(
    private val layerConverter: MapboxV10LayerConverter
) : MapboxDelegate {

    /**
     * Set from outside after the map exists; while it is null every method here is a no-op or
     * returns an empty result.
     */
    var mapboxMap: MapboxMap? = null
    val style: Style?
        get() = mapboxMap?.style
    override fun addSource(sourceId: String, geoJsonOptions: GeoJsonOptions?) {
        // TODO: do we even need this method?
        if (style?.styleSourceExists(sourceId) != true) {
            geoJsonOptions?.let {
                style?.addSource(geoJsonSource(sourceId) {
                    // Only the tolerance option is copied, and its value must be a Float or the
                    // cast throws ClassCastException.
                    geoJsonOptions["tolerance"]?.let { toleranceValue ->
                        tolerance((toleranceValue as Float).toExactDouble())
                    }
                    // TODO: add more...
                })
            } ?: style?.addSource(geoJsonSource(sourceId))
        }
    }

    override fun addSource(source: Source) {
        val style = style ?: return
        // Only VectorSourceWrapper sources are added; any other Source subtype is skipped without
        // a log.
        if (source is VectorSourceWrapper) {
            style.addSource(vectorSource(source.id) {
                tiles(source.tileSet.tiles.toList())
                // The wrapper's zoom levels are widened to Long because the v10 source builder
                // takes Long zooms.
                maxzoom(source.tileSet.maxZoom.toLong())
                minzoom(source.tileSet.minZoom.toLong())
            })
        }
    }

    override fun removeSource(sourceId: String) {
        style?.removeStyleSource(sourceId)
    }

    override fun addImage(name: String, icon: Drawable) {
        style?.let {
            // The drawable is rasterised first because the style only accepts bitmaps.
            val bitmap = ImageUtils.drawableToBitmap(icon)
            it.addImage(name, bitmap)
        }
    }

    override fun addImage(name: String, icon: Bitmap) {
        style?.let {
            it.addImage(name, icon)
        }
    }

    override fun hasLayer(layerId: String): Boolean {
        return style?.let {
            it.styleLayerExists(layerId)
        } ?: false
    }

    override fun addLayer(layer: Layer) {
        style?.let {
            // Only symbol, line and circle layers have converters; any other layer type yields
            // null and is dropped silently.
            val addedLayer = when (layer) {
                is SymbolLayer -> layerConverter.convert(layer)
                is LineLayer -> layerConverter.convert(layer)
                is CircleLayer -> layerConverter.convert(layer)
                else -> null
            }
            addedLayer?.let { layerExtension ->
                it.addLayer(layerExtension)
            }
        }
    }

    override fun getImage(id: String): Bitmap? {
        return style?.let {
            val image = it.getStyleImage(id)
            image?.let {
                // The style image data is read as raw ARGB_8888 pixels, 4 bytes each, so a 2x3
                // image must carry at least 24 bytes or copyPixelsFromBuffer throws.
                val bitmap = Bitmap.createBitmap(
                    image.width,
                    image.height,
                    Bitmap.Config.ARGB_8888
                )
                val buffer: ByteBuffer = ByteBuffer.wrap(image.data)
                bitmap.copyPixelsFromBuffer(buffer)
                bitmap
            }
        }
    }

    override fun removeImage(id: String) {
        style?.removeStyleImage(id)
    }

    override fun addLayerAbove(layer: Layer, aboveLayerId: String) {
        style?.let {
            val newLayer = when (layer) {
                is SymbolLayer -> layerConverter.convert(layer)
                is LineLayer -> layerConverter.convert(layer)
                is CircleLayer -> layerConverter.convert(layer)
                else -> null
            }
            newLayer?.let { layerExtension ->
                if (it.styleLayerExists(aboveLayerId)) {
                    it.addLayerAbove(layerExtension, aboveLayerId)
                } else {
                    GMLog.d(
                        "[$aboveLayerId] not found ->  adding [${layer.id}] on top"
                    )
                    it.addLayer(layerExtension)
                }
            }
        }
    }

    override fun addLayerBelow(layer: Layer, belowLayerId: String) {
        style?.let {
            val addedLayer = when (layer) {
                is SymbolLayer -> layerConverter.convert(layer)
                is LineLayer -> layerConverter.convert(layer)
                is CircleLayer -> layerConverter.convert(layer)
                else -> null
            }
            addedLayer?.let { layerExtension ->
                if (it.styleLayerExists(belowLayerId)) {
                    it.addLayerBelow(layerExtension, belowLayerId)
                } else {
                    GMLog.d(
                        "[$belowLayerId] not found -> adding [${layer.id}] on top"
                    )
                    it.addLayer(layerExtension)
                }
            }
        }
    }

    override fun addLayerAt(layer: Layer, insertIndex: Int) {
        style?.let {
            val newLayer = when (layer) {
                is SymbolLayer -> layerConverter.convert(layer)
                is LineLayer -> layerConverter.convert(layer)
                is CircleLayer -> layerConverter.convert(layer)
                else -> null
            }
            newLayer?.let { layerExtension ->
                it.addLayerAt(layerExtension, insertIndex)
            }
        }
    }

    override fun removeLayer(layerId: String) {
        style?.removeStyleLayer(layerId)
    }

    override fun showLayer(layerId: String) {
        style?.let {
            // A missing layer id is ignored; the visibility is set on the layer object that the
            // style returns for that id.
            it.getLayer(layerId)?.apply {
                visibility(Visibility.VISIBLE)
            }
        }
    }

    override fun hideLayer(layerId: String) {
        style?.let {
            it.getLayer(layerId)?.apply {
                visibility(Visibility.NONE)
            }
        }
    }

    override fun updateSource(sourceId: String, featureCollection: FeatureCollection) {
        style?.let {
            val source = it.getSource(sourceId)
            source?.let { geoJsonSource ->
                (geoJsonSource as GeoJsonSource).featureCollection(featureCollection)
            }
        }
    }

    override fun getMetersPerPixelAtLatitude(latitude: Double): Double? {
        return mapboxMap?.getMetersPerPixelAtLatitude(latitude)
    }

    override fun getCameraPositionTilt(): Double? {
        // Pitch in degrees stands in for tilt; it is null only when no map is set.
        return mapboxMap?.cameraState?.pitch
    }

    override fun setFilter(layerId: String, filter: Expression) {
        style?.let {
            // The v10 layer classes are written fully qualified because the imported SymbolLayer,
            // LineLayer and CircleLayer names are the legacy ones used by the converter.
            when (val layer = it.getLayer(layerId)) {
                is com.mapbox.maps.extension.style.layers.generated.SymbolLayer -> {
                    // The legacy expression is carried over through its JSON text, which fromRaw
                    // parses back into a v10 expression.
                    layer.filter(
                        com.mapbox.maps.extension.style.expressions.generated.Expression.fromRaw(
                            filter.toString()
                        )
                    )
                }
                is com.mapbox.maps.extension.style.layers.generated.CircleLayer -> {
                    layer.filter(
                        com.mapbox.maps.extension.style.expressions.generated.Expression.fromRaw(
                            filter.toString()
                        )
                    )
                }
                is com.mapbox.maps.extension.style.layers.generated.LineLayer -> {
                    layer.filter(
                        com.mapbox.maps.extension.style.expressions.generated.Expression.fromRaw(
                            filter.toString()
                        )
                    )
                }
                else -> null
            }
        }
    }

    override fun setProperty(layerId: String, property: String, expression: Expression) {
        style?.let {
            // Unsupported property names throw only when a style is loaded; with no style the
            // whole call is skipped first.
            when (property) {
                "icon-size" -> {
                    // If the id is missing or is not a symbol layer, getLayerOfType logs and
                    // returns null, so the size is not set.
                    it.getLayerOfType<com.mapbox.maps.extension.style.layers.generated.SymbolLayer>(layerId)?.iconSize(
                        com.mapbox.maps.extension.style.expressions.generated.Expression.fromRaw(
                            expression.toString()
                        )
                    )
                }
                "icon-image" -> {
                    it.getLayerOfType<com.mapbox.maps.extension.style.layers.generated.SymbolLayer>(layerId)?.iconImage(
                        com.mapbox.maps.extension.style.expressions.generated.Expression.fromRaw(
                            expression.toString()
                        )
                    )
                }
                "text-size" -> {
                    it.getLayerOfType<com.mapbox.maps.extension.style.layers.generated.SymbolLayer>(layerId)?.textSize(
                        com.mapbox.maps.extension.style.expressions.generated.Expression.fromRaw(
                            expression.toString()
                        )
                    )
                }
                "circle-radius" -> {
                    // circle-radius is the only property applied to circle layers; the other three
                    // supported properties need a symbol layer.
                    it.getLayerOfType<com.mapbox.maps.extension.style.layers.generated.CircleLayer>(layerId)?.circleRadius(
                        com.mapbox.maps.extension.style.expressions.generated.Expression.fromRaw(
                            expression.toString()
                        )
                    )
                }
                else -> throw Exception("Property: $property does not exist or not yet implemented")
            }
        }
    }

    // Looks up a layer of the requested type and logs an error if it is missing or of another type
    private inline fun <reified T : com.mapbox.maps.extension.style.layers.Layer> Style.getLayerOfType(layerId: String): T? {
        // The safe cast works at runtime only because T is reified, and both a missing id and a
        // wrong type end up as null.
        val layer = getLayer(layerId) as? T
        if (layer == null) {
            MapboxLogger.logE("Mbgl-LayerUtils", "Given layerId = $layerId is not requested type in Layer")
        }
        return layer
    }

    override fun toScreenLocation(location: LatLng): PointF? = mapboxMap?.run {
        // LatLng holds latitude first, but a GeoJSON Point takes longitude first, so the order is
        // swapped here.
        val point = Point.fromLngLat(location.longitude, location.latitude)
        // The result is null when the map cannot project the point; otherwise its double screen
        // coordinates are narrowed to floats.
        pixelForCoordinate(point)?.let { PointF(it.x.toFloat(), it.y.toFloat()) }
    }

    /**
     * Returns all rendered features at the given screen coordinates that belong to the given layers.
     *
     * @param coordinates      Requested coordinates
     * @param layerIds   List of layer names from which query will be constrained to
     * @return           List of Features as results of the query
     */
    override fun queryFeatures(layerIds: List<String>, coordinates: PointF): List<Feature> {
        mapboxMap?.let { mapboxMap ->
            return runBlocking {
                // runBlocking holds the calling thread until the render-thread callback resumes
                // the continuation.
                queryRenderedFeatures(
                    mapboxMap,
                    RenderedQueryGeometry.valueOf(
                        ScreenCoordinate(
                            coordinates.x.toExactDouble(),
                            coordinates.y.toExactDouble()
                        )
                    ),
                    RenderedQueryOptions(layerIds, Value.nullValue())
                )
            }
        }
        // Reached only when no map is set.
        return emptyList()
    }

    private suspend fun queryRenderedFeatures(
        mapboxMap: MapboxMap,
        geometry: RenderedQueryGeometry,
        options: RenderedQueryOptions
    ) = suspendCoroutine<List<Feature>> { continuation ->
        // Queried on the render thread, the result comes back there too, so a caller blocking the
        // main thread for it (as runBlocking does) does not wait on itself.
        mapboxMap.executeOnRenderThread {
            // A failed query has no value, so it resolves to an empty list instead of an error,
            // and the continuation is resumed once per query.
            mapboxMap.queryRenderedFeatures(geometry, options, QueryFeaturesCallback { expected ->
                val features = expected.value?.map { queriedFeature ->
                    queriedFeature.feature
                } ?: listOf()
                continuation.resume(features)
            })
        }
    }

    /**
     * Returns all rendered features at the given location that belong to the given layers.
     *
     * @param location   Requested coordinates
     * @param layerIds   List of layer names from which query will be constrained to
     * @return           List of Features as results of the query
     */
    override fun queryFeatures(layerIds: List<String>, location: LatLng): List<Feature> {
        // An empty list comes back both when no map is set and when the location cannot be
        // projected to the screen.
        toScreenLocation(location)?.let {
            return queryFeatures(layerIds, it)
        }
        return emptyList()
    }

    private fun Float.toExactDouble(): Double {
        return toString().toDouble()
    }
}
