/* Stand-in for the map SDK (com.mapbox.maps, not served by any registry): adding, finding and reading layers
 * of a style. */
package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.Style

fun Style.addLayer(layer: Layer) = insertLayer(layer, layers.size)

/**
 * Without a layer of that id the new layer goes on top.
 */
fun Style.addLayerAbove(layer: Layer, above: String?) =
    insertLayer(layer, layers.indexOfFirst { it.layerId == above }.let { if (it < 0) layers.size else it + 1 })

fun Style.addLayerBelow(layer: Layer, below: String?) =
    insertLayer(layer, layers.indexOfFirst { it.layerId == below }.let { if (it < 0) layers.size else it })

fun Style.addLayerAt(layer: Layer, index: Int?) = insertLayer(layer, index ?: layers.size)

fun Style.getLayer(layerId: String): Layer? = layers.firstOrNull { it.layerId == layerId }

inline fun <reified T : Layer> Style.getLayerAs(layerId: String): T? = getLayer(layerId) as? T
