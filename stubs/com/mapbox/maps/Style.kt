/* Stand-in for the map SDK (com.mapbox.maps, not served by any registry): a loaded map style, which keeps
 * the sources, layers (bottom to top) and images the project adds. It fetches nothing from its URI. */
package com.mapbox.maps

import android.graphics.Bitmap
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.sources.Source
import java.nio.ByteBuffer

class Style internal constructor(val styleURI: String) {
    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }

    internal val layers = mutableListOf<Layer>()
    internal val sources = LinkedHashMap<String, Source>()
    private val images = HashMap<String, Image>()

    internal fun insertLayer(layer: Layer, index: Int) {
        check(!styleLayerExists(layer.layerId)) { "Layer ${layer.layerId} already exists" }
        layers.add(index.coerceIn(0, layers.size), layer)
    }

    internal fun insertSource(source: Source) {
        check(!styleSourceExists(source.sourceId)) { "Source ${source.sourceId} already exists" }
        sources[source.sourceId] = source
    }

    fun styleLayerExists(layerId: String): Boolean = layers.any { it.layerId == layerId }

    fun styleSourceExists(sourceId: String): Boolean = sources.containsKey(sourceId)

    fun removeStyleLayer(layerId: String) {
        layers.removeAll { it.layerId == layerId }
    }

    fun removeStyleSource(sourceId: String) {
        sources.remove(sourceId)
    }

    /**
     * Keeps the image's pixels as ARGB_8888 bytes.
     */
    fun addImage(imageId: String, bitmap: Bitmap) {
        val pixels = bitmap.copy(Bitmap.Config.ARGB_8888, false)
        val buffer = ByteBuffer.allocate(pixels.width * pixels.height * 4)
        pixels.copyPixelsToBuffer(buffer)
        images[imageId] = Image(pixels.width, pixels.height, buffer.array())
    }

    fun getStyleImage(imageId: String): Image? = images[imageId]

    fun removeStyleImage(imageId: String) {
        images.remove(imageId)
    }
}
