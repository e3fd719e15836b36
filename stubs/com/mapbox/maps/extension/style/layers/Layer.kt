/* Stand-in for the map SDK (com.mapbox.maps, not served by any registry): a style layer, keeping its
 * properties by their style specification names. */
package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

abstract class Layer(val layerId: String, val sourceId: String) {
    internal val properties = LinkedHashMap<String, Any>()
    internal var minZoom: Double = 0.0
    internal var maxZoom: Double = Double.POSITIVE_INFINITY
    internal var filter: Expression? = null

    fun visibility(visibility: Visibility): Layer = apply { properties["visibility"] = visibility.value }

    internal val visible: Boolean
        get() = properties["visibility"] != Visibility.NONE.value
}
