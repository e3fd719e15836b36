/* Stand-in for the map SDK (com.mapbox.maps, not served by any registry): a point on the map's surface,
 * in pixels. */
package com.mapbox.maps

data class ScreenCoordinate(val x: Double, val y: Double)
