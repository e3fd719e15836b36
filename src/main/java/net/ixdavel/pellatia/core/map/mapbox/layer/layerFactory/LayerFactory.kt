/*
 * Declares how a symbol layer is built from a layer id and source id.
 */
package net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory

import com.mapbox.mapboxsdk.style.layers.SymbolLayer

interface LayerFactory {
    fun createSymbolLayer(layerId: String, sourceId: String) : SymbolLayer
    fun createSymbolLayer(layerId: String, sourceId: String, minZoom: Float = 10f) : SymbolLayer
}
