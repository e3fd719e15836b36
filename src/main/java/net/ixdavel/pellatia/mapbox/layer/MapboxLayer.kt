/*
 * Base class for map layers that route every style change through a nullable MapboxDelegate, so
 * calls that use it do nothing until setMapBoxMapDelegate supplies one. It records the IDs of
 * layers added through its add methods and of sources added by ID, so removeAllLayers, clearAll
 * and onDestroy can undo them. Source updates are queued through MainThread.execute or post, and
 * the delegate is read when the task runs.
 */
package net.ixdavel.pellatia.mapbox.layer

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions
import com.mapbox.mapboxsdk.style.sources.Source
import net.ixdavel.multiplatform.core.concurrency.MainThread
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.map.layer.MapLayer
import net.ixdavel.pellatia.mapbox.MapboxDelegate

abstract class MapboxLayer : MapLayer() {
    var mapboxMapDelegate: MapboxDelegate? = null
    /**
     * Holds only layers added through the methods below, not layers put on the delegate directly.
     */
    private val layerIds: MutableSet<String> = mutableSetOf()
    private val sourceIds: MutableSet<String> = mutableSetOf()

    val isInitialized: Boolean
        get() = mapboxMapDelegate != null

    fun addLayer(layer: Layer) {
        // Inside apply, addLayer resolves to the delegate's method, so there is no recursion; the
        // ID is recorded only when a delegate exists.
        mapboxMapDelegate?.apply {
            addLayer(layer)
            layerIds.add(layer.id)
        }
    }

    fun addLayerAt(layer: Layer, insertIndex: Int) {
        mapboxMapDelegate?.apply {
            addLayerAt(layer, insertIndex)
            layerIds.add(layer.id)
        }
    }

    fun addLayerBelow(layer: Layer, belowLayerId: String) {
        mapboxMapDelegate?.apply {
            addLayerBelow(layer, belowLayerId)
            layerIds.add(layer.id)
        }
    }

    fun addLayerAbove(layer: Layer, aboveLayerId: String) {
        mapboxMapDelegate?.apply {
            addLayerAbove(layer, aboveLayerId)
            layerIds.add(layer.id)
        }
    }

    fun addSource(source: Source) {
        // Unlike addSource(sourceId), this source's ID is not recorded, so clearAll will not empty
        // it.
        mapboxMapDelegate?.addSource(source)
    }

    fun updateSource(sourceId: String, features: List<Feature>) {
        // This overload uses MainThread.execute while the FeatureCollection one uses post; if the
        // delegate is cleared before the task runs, it does nothing.
        MainThread.execute {
            mapboxMapDelegate?.updateSource(sourceId, FeatureCollection.fromFeatures(features))
        }
    }

    fun updateSource(sourceId: String, featureCollection: FeatureCollection) {
        post {
            mapboxMapDelegate?.updateSource(sourceId, featureCollection)
        }
    }

    @JvmOverloads
    fun addSource(sourceId: String, geoJsonOptions: GeoJsonOptions? = null) {
        mapboxMapDelegate?.apply {
            addSource(sourceId, geoJsonOptions)
            sourceIds.add(sourceId)
        }
    }

    fun clearSource(sourceId: String) {
        post {
            mapboxMapDelegate?.apply {
                // The source's data is swapped for an empty FeatureCollection; the source stays on
                // the map and in sourceIds.
                updateSource(sourceId, FeatureCollection.fromFeatures(emptyList()))
            }
        }
    }

    fun addImage(name: String, resourceId: Int) {
        mapboxMapDelegate?.apply {
            val drawable = ResourceUtils.getDrawable(context, resourceId)
            addImage(name, drawable)
        }
    }

    fun addImage(id: String, bitmap: Bitmap) {
        mapboxMapDelegate?.addImage(id, bitmap)
    }

    fun addImage(id: String, drawable: Drawable) {
        mapboxMapDelegate?.addImage(id, drawable)
    }

    protected fun hasLayer(layerId: String): Boolean {
        return mapboxMapDelegate?.hasLayer(layerId) ?: false
    }

    fun removeBitmap(id: String?) {
        id?.let {
            mapboxMapDelegate?.removeImage(id)
        }
    }

    fun addImageResource(id: String, resourceId: Int) {
        addImage(id, ResourceUtils.getBitmapFromDrawableResource(context, resourceId))
    }

    fun showLayer(layerId: String) {
        mapboxMapDelegate?.showLayer(layerId)
    }

    fun hideLayer(layerId: String) {
        mapboxMapDelegate?.hideLayer(layerId)
    }

    fun isBitmapInCache(id: String): Boolean {
        // Any exception from getImage is reported as not cached.
        return try {
            mapboxMapDelegate?.getImage(id) != null
        } catch (e: Exception) {
            false
        }
    }

    fun removeLayer(layerId: String) {
        mapboxMapDelegate?.removeLayer(layerId)
        // The ID leaves tracking even when no delegate is set.
        layerIds.remove(layerId)
    }

    override fun removeAllLayers() {
        layerIds.forEach { mapboxMapDelegate?.removeLayer(it) }
        layerIds.clear()
    }

    private fun removeAllSource() {
        // Only forgets the IDs; nothing is removed from the map.
        sourceIds.clear()
    }

    override fun onDestroy() {
        // Layers are removed while the delegate is still set, because it is nulled last.
        removeAllLayers()
        removeAllSource()
        mapboxMapDelegate = null
    }

    fun setMapBoxMapDelegate(mapboxMapDelegate: MapboxDelegate?) {
        this.mapboxMapDelegate = mapboxMapDelegate
    }

    override fun clearAll() {
        super.clearAll()
        // Each tracked source is emptied through clearSource after the parent's clearAll.
        for (sourceId in sourceIds) {
            clearSource(sourceId)
        }
    }

    companion object {
        const val ICON = "icon"
        const val ICON_ANCHOR = "icon-anchor"
        const val TEXT = "text"
        const val TEXT_COLOR = "text-color"
    }
}
