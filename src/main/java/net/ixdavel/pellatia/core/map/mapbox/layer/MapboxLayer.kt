/*
 * Base for map layers that draw through a MapboxDelegate. Every call that touches the map goes
 * through the nullable mapboxMapDelegate and does nothing while it is unset. Layer ids from the
 * addLayer variants, and source ids from addSource(sourceId, options), are recorded so that
 * removeAllLayers, clearAll and onDestroy act only on what this layer added. Source updates and
 * clears are posted with MainThread.execute, and they read the delegate when the posted block
 * runs, not when it is queued. A delegate must be set through setMapBoxMapDelegate or the property
 * before any add call has an effect, and onDestroy unsets it after removing the tracked layers.
 */
package net.ixdavel.pellatia.core.map.mapbox.layer

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions
import com.mapbox.mapboxsdk.style.sources.Source
import com.mapbox.mapboxsdk.style.sources.TileSet

import net.ixdavel.multiplatform.core.concurrency.MainThread
import net.ixdavel.pellatia.core.map.layer.MapLayer
import net.ixdavel.pellatia.core.map.mapbox.MapboxDelegate
import net.ixdavel.pellatia.core.utils.ResourceUtils

abstract class MapboxLayer(reverenceLayerId: String): MapLayer(reverenceLayerId) {


    /**
     * True from when a delegate is set until onDestroy clears it; while it is false, every map
     * call below is a no-op.
     */
    fun isInitialized(): Boolean {
        return mapboxMapDelegate != null
    }
    /**
     * Ids of layers this instance added; an id is recorded only when its add ran with a delegate
     * present, and removeAllLayers walks this set.
     */
    private val layerIds = mutableSetOf<String>()
    /**
     * Filled only by addSource(sourceId, options); sources added from a Source or a TileSet are
     * not recorded here, so clearAll does not empty them.
     */
    private val sourceIds = mutableSetOf<String>()

    fun addLayer(layer: Layer) {
        mapboxMapDelegate?.let {
            it.addLayer(layer)
            layerIds.add(layer.id)
        }
    }

    fun addLayerAt(layer: Layer, insertIndex: Int) {
        mapboxMapDelegate?.let {
            it.addLayerAt(layer, insertIndex)
            layerIds.add(layer.id)

        }
    }

    fun addLayerBelow(layer: Layer, referenceLayerId: String) {
        mapboxMapDelegate?.let {
            it.addLayerBelow(layer, referenceLayerId)
            layerIds.add(layer.id)
        }
    }

    fun addLayerAbove(layer: Layer, referenceLayerId: String) {
        mapboxMapDelegate?.let {
            it.addLayerAbove(layer, referenceLayerId)
            layerIds.add(layer.id)
        }
    }



    fun removeLayer(layerId: String) {
        // The id is dropped from the tracked set even when no delegate is set, so a later
        // removeAllLayers will not try it again.
        mapboxMapDelegate?.removeLayer(layerId)
        layerIds.remove(layerId)
    }



    fun updateSource(sourceId: String, features:List<Feature>) {
        // If the delegate is unset by the time this main-thread block runs, the features are
        // discarded.
        MainThread.execute {
            mapboxMapDelegate?.let {
                val featureCollection = FeatureCollection.fromFeatures(features)
                it.updateSource(sourceId, featureCollection)
            }
        }
    }

    fun updateSource(sourceId: String, featureCollection: FeatureCollection){
        MainThread.execute {
            mapboxMapDelegate?.updateSource(sourceId, featureCollection)
        }
    }

    @JvmOverloads
    fun addSource(sourceId: String, geoJsonOptions: GeoJsonOptions? = null){
        mapboxMapDelegate?.let {
            it.addSource(sourceId, geoJsonOptions)
            sourceIds.add(sourceId)
        }
    }
    fun addSource(source: Source) {
        mapboxMapDelegate?.addSource(source)
    }

    fun addSource(id: String, tileSet: TileSet) {
        mapboxMapDelegate?.addSource(id, tileSet)
    }

    fun addImage(name: String, resourceId: Int) {
        mapboxMapDelegate?.let{
            val drawable = ResourceUtils.getDrawable(context, resourceId)
            it.addImage(name, drawable!!)
        }
    }

    fun addImage(id: String, bitmap: Bitmap) {
        mapboxMapDelegate?.addImage(id, bitmap)
    }

    fun addImage(id: String, drawable: Drawable) {
        mapboxMapDelegate?.addImage(id, drawable)
    }

    protected fun hasLayer(layerId: String): Boolean {
        return mapboxMapDelegate?.hasLayer(layerId)?:false
    }

    fun clearSource(sourceId: String) {
        // Clearing replaces the source data with an empty FeatureCollection rather than removing
        // the source, so layers reading it stay in place and draw nothing.
        MainThread.execute {
            mapboxMapDelegate?.let{
                val featureCollection = FeatureCollection.fromFeatures(listOf()) // Clear
                it.updateSource(sourceId, featureCollection)
            }
        }
    }

    fun removeBitmap(id: String?){
        id?.let{
            mapboxMapDelegate?.removeImage(id)
        }
    }

    override fun removeAllLayers(){
        // Removal goes through the delegate only while it is set, but the set is emptied either
        // way.
        layerIds.forEach { mapboxMapDelegate?.removeLayer(it) }
        layerIds.clear()
    }


    private fun removeAllSource(){
        // Only forgets the tracked ids; the sources themselves stay on the map.
        sourceIds.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Order matters: layers are removed while the delegate is still set, and only then is it
        // cleared; clearing it first would turn every removal into a no-op.
        removeAllLayers()
        removeAllSource()
        mapboxMapDelegate = null
    }

    fun addImageResource(id: String, resourceId: Int){
        val bitmap = ResourceUtils.getBitmapFromDrawableResource(context, resourceId)
        addImage(id, bitmap!!)
    }

    fun showLayer(layerId: String){
        this.mapboxMapDelegate?.showLayer(layerId)
    }

    fun hideLayer(layerId: String){
        this.mapboxMapDelegate?.hideLayer(layerId)
    }

    fun isBitmapInCache(id: String): Boolean {
        // Returns false both when no delegate is set and when the lookup throws, so a missing
        // image and a failed lookup look the same to callers.
        return try{
            mapboxMapDelegate?.getImage(id) != null
        }catch (_: Exception){
            false
        }
    }

    fun setMapBoxMapDelegate(mapboxMapDelegate: MapboxDelegate?) {
        this.mapboxMapDelegate = mapboxMapDelegate
    }

    var mapboxMapDelegate: MapboxDelegate? = null

    override fun clearAll() {
        super.clearAll()
        // Each tracked source is emptied by its own posted main-thread task, so the sources can
        // still hold data when this method returns.
        for (sourceId in sourceIds) {
            clearSource(sourceId)
        }
    }

    companion object {
        const val ICON = "icon"
        const val COLOR = "color"
        const val TEXT_COLOR = "text-color"
        const val TEXT_SIZE = "text-size"
        const val TEXT = "text"
        const val LINE_COLOR = "line-color"
        const val ICON_ANCHOR = "icon-anchor"
        const val ANCHOR = "anchor"
        const val OFFSET = "offset"
    }
}
