/* Stand-in for the map SDK (com.mapbox.maps, not served by any registry): insets in pixels. */
package com.mapbox.maps

data class EdgeInsets(val top: Double, val left: Double, val bottom: Double, val right: Double)
