/* Stand-in for the map SDK (com.mapbox.maps, not served by any registry): a circle layer of the style. Each
 * setter keeps its value (an expression as its JSON text) under the style specification name. */
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.properties.generated.CirclePitchAlignment

/**
 * Every setter only records its value under the specification name: an Expression as the object
 * itself, and an Int color as an rgba string from PropertyFactory. Nothing is validated or drawn,
 * and only the circle properties listed here exist, fewer than the SDK's CircleLayer offers.
 */
class CircleLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId) {
    fun minZoom(minZoom: Double): CircleLayer = apply { this.minZoom = minZoom }

    fun maxZoom(maxZoom: Double): CircleLayer = apply { this.maxZoom = maxZoom }

    fun sourceLayer(sourceLayer: String): CircleLayer = apply { properties["source-layer"] = sourceLayer }

    fun filter(filter: Expression): CircleLayer = apply { this.filter = filter }

    fun circleColor(circleColor: Expression): CircleLayer = apply { properties["circle-color"] = circleColor }

    fun circleColor(circleColor: Int): CircleLayer = apply { properties["circle-color"] = PropertyFactory.colorToRgbaString(circleColor) }

    fun circleColor(circleColor: String): CircleLayer = apply { properties["circle-color"] = circleColor }

    fun circleOpacity(circleOpacity: Expression): CircleLayer = apply { properties["circle-opacity"] = circleOpacity }

    fun circleOpacity(circleOpacity: Double): CircleLayer = apply { properties["circle-opacity"] = circleOpacity }

    fun circlePitchAlignment(circlePitchAlignment: Expression): CircleLayer = apply { properties["circle-pitch-alignment"] = circlePitchAlignment }

    fun circlePitchAlignment(circlePitchAlignment: CirclePitchAlignment): CircleLayer = apply { properties["circle-pitch-alignment"] = circlePitchAlignment.value }

    fun circleStrokeWidth(circleStrokeWidth: Expression): CircleLayer = apply { properties["circle-stroke-width"] = circleStrokeWidth }

    fun circleStrokeWidth(circleStrokeWidth: Double): CircleLayer = apply { properties["circle-stroke-width"] = circleStrokeWidth }

    fun circleStrokeColor(circleStrokeColor: Expression): CircleLayer = apply { properties["circle-stroke-color"] = circleStrokeColor }

    fun circleStrokeColor(circleStrokeColor: Int): CircleLayer = apply { properties["circle-stroke-color"] = PropertyFactory.colorToRgbaString(circleStrokeColor) }

    fun circleStrokeColor(circleStrokeColor: String): CircleLayer = apply { properties["circle-stroke-color"] = circleStrokeColor }

    fun circleStrokeOpacity(circleStrokeOpacity: Expression): CircleLayer = apply { properties["circle-stroke-opacity"] = circleStrokeOpacity }

    fun circleStrokeOpacity(circleStrokeOpacity: Double): CircleLayer = apply { properties["circle-stroke-opacity"] = circleStrokeOpacity }

    fun circleRadius(circleRadius: Expression): CircleLayer = apply { properties["circle-radius"] = circleRadius }

    fun circleRadius(circleRadius: Double): CircleLayer = apply { properties["circle-radius"] = circleRadius }
}

fun circleLayer(layerId: String, sourceId: String, block: CircleLayer.() -> Unit): CircleLayer =
    CircleLayer(layerId, sourceId).apply(block)
