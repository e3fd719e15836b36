/* Stand-in for the map SDK (com.mapbox.maps, not served by any registry): a line layer of the style. Each
 * setter keeps its value (an expression as its JSON text) under the style specification name. */
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin

/**
 * Setters only record values under the specification names, with enums as their strings and Int
 * colors as rgba strings from PropertyFactory. Nothing is checked or drawn, and properties the
 * SDK's LineLayer has, such as line-blur or line-gradient, are absent.
 */
class LineLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId) {
    fun minZoom(minZoom: Double): LineLayer = apply { this.minZoom = minZoom }

    fun maxZoom(maxZoom: Double): LineLayer = apply { this.maxZoom = maxZoom }

    fun sourceLayer(sourceLayer: String): LineLayer = apply { properties["source-layer"] = sourceLayer }

    fun filter(filter: Expression): LineLayer = apply { this.filter = filter }

    fun lineWidth(lineWidth: Expression): LineLayer = apply { properties["line-width"] = lineWidth }

    fun lineWidth(lineWidth: Double): LineLayer = apply { properties["line-width"] = lineWidth }

    fun lineOffset(lineOffset: Expression): LineLayer = apply { properties["line-offset"] = lineOffset }

    fun lineOffset(lineOffset: Double): LineLayer = apply { properties["line-offset"] = lineOffset }

    fun lineOpacity(lineOpacity: Expression): LineLayer = apply { properties["line-opacity"] = lineOpacity }

    fun lineOpacity(lineOpacity: Double): LineLayer = apply { properties["line-opacity"] = lineOpacity }

    fun lineCap(lineCap: Expression): LineLayer = apply { properties["line-cap"] = lineCap }

    fun lineCap(lineCap: LineCap): LineLayer = apply { properties["line-cap"] = lineCap.value }

    fun lineJoin(lineJoin: Expression): LineLayer = apply { properties["line-join"] = lineJoin }

    fun lineJoin(lineJoin: LineJoin): LineLayer = apply { properties["line-join"] = lineJoin.value }

    fun lineColor(lineColor: Expression): LineLayer = apply { properties["line-color"] = lineColor }

    fun lineColor(lineColor: Int): LineLayer = apply { properties["line-color"] = PropertyFactory.colorToRgbaString(lineColor) }

    fun lineColor(lineColor: String): LineLayer = apply { properties["line-color"] = lineColor }

    fun lineDasharray(lineDasharray: Expression): LineLayer = apply { properties["line-dasharray"] = lineDasharray }

    fun lineDasharray(lineDasharray: List<Double>): LineLayer = apply { properties["line-dasharray"] = lineDasharray }
}

fun lineLayer(layerId: String, sourceId: String, block: LineLayer.() -> Unit): LineLayer =
    LineLayer(layerId, sourceId).apply(block)
