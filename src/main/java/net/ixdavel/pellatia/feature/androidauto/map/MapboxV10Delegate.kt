/*
 * Adapts a generic map-style interface onto a Mapbox v10 map, covering sources, images, layers,
 * filters, layer properties, screen projection and rendered feature queries. Each call reaches the
 * map through the mutable mapboxMap field, so until a map is assigned every call does nothing, or
 * returns null, false or an empty list. Legacy SymbolLayer, LineLayer and CircleLayer objects are
 * turned into v10 layers by the injected converter. Legacy expressions are carried over by
 * re-parsing their string form. Queries by LatLng are first projected to a screen point and then
 * block on a render-thread query.
 */
package net.ixdavel.pellatia.feature.androidauto.map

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
import com.mapbox.mapboxsdk.style.sources.TileSet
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
import com.mapbox.maps.extension.style.layers.getLayerAs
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

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.pellatia.core.map.mapbox.MapboxDelegate
import net.ixdavel.pellatia.core.utils.ImageUtils
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.feature.androidauto.map.converter.MapboxV10LayerConverter

class MapboxV10Delegate(private val layerConverter: MapboxV10LayerConverter) : MapboxDelegate {
    /**
     * Assigned from outside. Every other member reads it on each call, so swapping or clearing it
     * takes effect at once.
     */
    var mapboxMap: MapboxMap? = null

    /**
     * Read fresh on each access rather than cached, so calls always work on the map's current
     * style.
     */
    val style: Style?
        get() = mapboxMap?.style

    override fun addSource(sourceId: String, geoJsonOptions: GeoJsonOptions?) {
        val style = style ?: return
        // A duplicate id is ignored, so the first source added under an id stays in place.
        if (style.styleSourceExists(sourceId)) return

        geoJsonOptions?.let {
            style.addSource(geoJsonSource(sourceId) {
                // Only the tolerance entry of the options is passed on, and its value is expected
                // to be a Float. For example, 0.375f becomes 0.375.
                it["tolerance"]?.let { value -> tolerance((value as Float).toExactDouble()) }
            })
            return
        }
        // With no options, the source is created empty and gets its data later through
        // updateSource.
        style.addSource(geoJsonSource(sourceId))
    }

    override fun addSource(sourceId: String, tileSet: TileSet) {
        val style = style ?: return
        if (style.styleSourceExists(sourceId)) return

        style.addSource(
            vectorSource(sourceId) {
                // The minimum and maximum zoom are set only when the tile set carries them, and
                // each is widened to Long.
                tiles(tileSet.tiles.toList())
                tileSet.maxZoom?.let { maxzoom(it.toLong()) }
                tileSet.minZoom?.let { minzoom(it.toLong()) }
            }
        )
    }

    override fun addSource(source: Source) {
        val style = style ?: return
        // Only the id of the given source is used. The result is an empty GeoJSON source, and this
        // overload does not check whether the id already exists.
        style.addSource(
            geoJsonSource(source.id)
        )
    }

    override fun removeSource(sourceId: String) {
        style?.removeStyleSource(sourceId)
    }


    override fun addImage(name: String, icon: Drawable) {
        style?.let { style ->
            val bitmap = ImageUtils.drawableToBitmap(icon)
            style.addImage(name, bitmap)
        }
    }

    override fun addImage(name: String, icon: Bitmap) {
        style?.addImage(name, icon)
    }

    override fun hasLayer(layerId: String): Boolean {
        return style?.styleLayerExists(layerId) ?: false
    }

    override fun addLayer(layer: Layer) {
        // Only the three converted layer types are added. Any other layer type is dropped without
        // notice.
        style?.let { style ->
            when (layer) {
                is SymbolLayer -> style.addLayer(layerConverter.convert(layer))
                is LineLayer -> style.addLayer(layerConverter.convert(layer))
                is CircleLayer -> style.addLayer(layerConverter.convert(layer))
                else -> null
            }
        }
    }

    override fun getImage(id: String): Bitmap? {
        style?.let { style ->
            val image = style.getStyleImage(id)
            if (image != null) {
                // The style image is read as ARGB_8888 pixels of its width and height. For
                // example, a 2×3 image needs 24 bytes of data for the copy.
                val bitmap = Bitmap.createBitmap(
                    image.width,
                    image.height,
                    Bitmap.Config.ARGB_8888
                )
                val buffer = ByteBuffer.wrap(image.data)
                bitmap.copyPixelsFromBuffer(buffer)
                return bitmap
            }
        }
        return null
    }

    override fun removeImage(id: String) {
        style?.removeStyleImage(id)
    }

    override fun addLayerAbove(layer: Layer, aboveLayerId: String) {
        style?.let { style ->
            when (layer) {
                is SymbolLayer -> layerConverter.convert(layer)
                is LineLayer -> layerConverter.convert(layer)
                is CircleLayer -> layerConverter.convert(layer)
                else -> null
            }?.apply {
                // If the anchor layer is missing, the layer still gets added, at the top of the
                // stack, with a debug log. For example, asking to go above "roads" when no "roads"
                // layer exists puts the layer at the top.
                if (style.styleLayerExists(aboveLayerId)) {
                    style.addLayerAbove(this, aboveLayerId)
                } else {
                    this@MapboxV10Delegate.gmLogDebug { "[$aboveLayerId] not found ->  adding [${layer.id}] on top" }
                    style.addLayer(this)
                }
            }
        }
    }

    override fun addLayerBelow(layer: Layer, belowLayerId: String) {
        style?.let { style ->
            when (layer) {
                is SymbolLayer -> layerConverter.convert(layer)
                is LineLayer -> layerConverter.convert(layer)
                is CircleLayer -> layerConverter.convert(layer)
                else -> null
            }?.apply {
                // Same fallback as addLayerAbove: a missing anchor puts the layer at the top
                // instead of below it.
                if (style.styleLayerExists(belowLayerId)) {
                    style.addLayerBelow(this, belowLayerId)
                } else {
                    this@MapboxV10Delegate.gmLogDebug { "[$belowLayerId] not found -> adding [${layer.id}] on top" }
                    style.addLayer(this)
                }
            }
        }
    }

    override fun addLayerAt(layer: Layer, insertIndex: Int) {
        style?.apply {
            when (layer) {
                is SymbolLayer -> layerConverter.convert(layer)
                is LineLayer -> layerConverter.convert(layer)
                is CircleLayer -> layerConverter.convert(layer)
                else -> null
            }?.apply {
                // Here `this` is the converted layer, while addLayerAt resolves against the style
                // receiver of the outer apply.
                addLayerAt(this, insertIndex)
            }
        }
    }

    override fun removeLayer(layerId: String) {
        style?.removeStyleLayer(layerId)
    }

    override fun showLayer(layerId: String) {
        // A missing layer id leaves nothing to change, so the call does nothing.
        style?.getLayer(layerId)?.visibility(Visibility.VISIBLE)
    }

    override fun hideLayer(layerId: String) {
        style?.getLayer(layerId)?.visibility(Visibility.NONE)
    }

    override fun updateSource(sourceId: String, featureCollection: FeatureCollection) {
        val style = style ?: return
        // An unknown source id is ignored. A source that is found is treated as GeoJSON and gets
        // its whole collection replaced.
        val source = style.getSource(sourceId)
        if (source != null) {
            (source as GeoJsonSource).featureCollection(featureCollection)
        }
    }

    override fun getMetersPerPixelAtLatitude(latitude: Double): Double? {
        return mapboxMap?.getMetersPerPixelAtLatitude(latitude)
    }

    /**
     * Camera pitch from the current camera state, or null while no map is assigned.
     */
    override val cameraPositionTilt: Double? get() = mapboxMap?.cameraState?.pitch

    override fun setFilter(layerId: String, filter: Expression) {
        style?.let { style ->
            val layer = style.getLayer(layerId)
            if (layer != null) {
                // Only symbol, circle and line layers get the filter. The legacy expression is
                // passed on through its string form.
                when (layer) {
                    is com.mapbox.maps.extension.style.layers.generated.SymbolLayer ->
                        layer.filter(
                            com.mapbox.maps.extension.style.expressions.generated.Expression.fromRaw(filter.toString())
                        )
                    is com.mapbox.maps.extension.style.layers.generated.CircleLayer ->
                        layer.filter(
                            com.mapbox.maps.extension.style.expressions.generated.Expression.fromRaw(filter.toString())
                        )
                    is com.mapbox.maps.extension.style.layers.generated.LineLayer ->
                        layer.filter(
                            com.mapbox.maps.extension.style.expressions.generated.Expression.fromRaw(filter.toString())
                        )
                }
            }
        }
    }

    /**
     * Four property names are supported, each bound to the layer type it belongs to. Any other
     * name throws, but only when a style exists. A missing layer leaves the property unset.
     */
    override fun setProperty(layerId: String, property: String, expression: Expression) {
        style?.let { style ->
            when (property) {
                "icon-image" -> {
                    style.getLayerAs<com.mapbox.maps.extension.style.layers.generated.SymbolLayer>(
                        layerId
                    )?.apply {
                        iconImage(
                            com.mapbox.maps.extension.style.expressions.generated.Expression.fromRaw(
                                expression.toString()
                            )
                        )
                    }
                }

                "icon-size" -> {
                    style.getLayerAs<com.mapbox.maps.extension.style.layers.generated.SymbolLayer>(
                        layerId
                    )?.apply {
                        iconSize(
                            com.mapbox.maps.extension.style.expressions.generated.Expression.fromRaw(
                                expression.toString()
                            )
                        )
                    }
                }

                "text-size" -> {
                    style.getLayerAs<com.mapbox.maps.extension.style.layers.generated.SymbolLayer>(
                        layerId
                    )?.apply {
                        textSize(
                            com.mapbox.maps.extension.style.expressions.generated.Expression.fromRaw(
                                expression.toString()
                            )
                        )
                    }
                }

                "circle-radius" -> {
                    style.getLayerAs<com.mapbox.maps.extension.style.layers.generated.CircleLayer>(
                        layerId
                    )?.apply {
                        circleRadius(
                            com.mapbox.maps.extension.style.expressions.generated.Expression.fromRaw(
                                expression.toString()
                            )
                        )
                    }
                }

                else -> throw Exception("Property: $property does not exist or not yet implemented")
            }
        }
    }

    override fun toScreenLocation(location: LatLng): PointF? {
        // Point.fromLngLat takes longitude first. So LatLng(48.0, 11.0) becomes the point (11.0,
        // 48.0) before projection to pixels.
        return mapboxMap?.pixelForCoordinate(Point.fromLngLat(location.longitude, location.latitude))
            ?.run { PointF(x.toFloat(), y.toFloat()) }
    }

    /**
     * Blocks the calling thread until the render-thread query below delivers its result. It
     * returns an empty list when no map is assigned.
     */
    override fun queryFeatures(layerIds: List<String>, coordinates: PointF): List<Feature> {
        return mapboxMap?.let { mapboxMap ->
            runBlocking {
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
        } ?: emptyList()
    }

    private suspend fun queryRenderedFeatures(
        mapboxMap: MapboxMap,
        geometry: RenderedQueryGeometry,
        options: RenderedQueryOptions
    ) = suspendCoroutine { cont ->
        // Queried on the render thread, the result comes back there too, so a caller blocking the
        // main thread for it (as runBlocking does) does not wait on itself.
        mapboxMap.executeOnRenderThread {
            mapboxMap.queryRenderedFeatures(
                geometry,
                options,
                QueryFeaturesCallback { result ->
                    val renderedFeatures = mutableListOf<Feature>()
                    // A failed query leaves result.value null, which produces an empty list
                    // instead of an exception.
                    result.value?.apply { this.forEach { renderedFeatures.add(it.feature) } }
                    cont.resume(renderedFeatures)
                }
            )
        }
    }

    override fun queryFeatures(
        layerIds: List<String>,
        location: LatLng
    ): List<Feature> {
        // A location that cannot be projected, for example with no map assigned, yields an empty
        // list.
        return toScreenLocation(location)?.run { queryFeatures(layerIds, this) }
            ?: emptyList()
    }

    /**
     * Converts the float to a double through its string form,
     * so the double keeps the float's printed value exactly.
     */
    private fun Float.toExactDouble(): Double {
        // A plain conversion turns 0.1f into 0.10000000149011612. Going through the string "0.1"
        // gives exactly 0.1.
        return this.toString().toDouble()
    }


}
