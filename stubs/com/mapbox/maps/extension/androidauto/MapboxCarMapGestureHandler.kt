/* Stand-in for the map SDK's car extension (com.mapbox.maps.extension.androidauto, not served by any
 * registry): what the car's map does on the host's scroll, fling and scale gestures. */
package com.mapbox.maps.extension.androidauto

import com.mapbox.maps.ScreenCoordinate

interface MapboxCarMapGestureHandler {
    fun onScroll(mapboxCarMapSurface: MapboxCarMapSurface, visibleCenter: ScreenCoordinate, distanceX: Float, distanceY: Float) {}

    fun onFling(mapboxCarMapSurface: MapboxCarMapSurface, velocityX: Float, velocityY: Float) {}

    fun onScale(mapboxCarMapSurface: MapboxCarMapSurface, focusX: Float, focusY: Float, scaleFactor: Float) {}
}
