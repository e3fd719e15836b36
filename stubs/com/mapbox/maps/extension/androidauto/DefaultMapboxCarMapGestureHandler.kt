/* Stand-in for the map SDK's car extension (com.mapbox.maps.extension.androidauto, not served by any
 * registry): a scroll pans the map with the gesture, a scale zooms it by the scale factor. */
package com.mapbox.maps.extension.androidauto

import com.mapbox.maps.CameraOptions
import com.mapbox.maps.ScreenCoordinate
import kotlin.math.ln

open class DefaultMapboxCarMapGestureHandler : MapboxCarMapGestureHandler {
    override fun onScroll(mapboxCarMapSurface: MapboxCarMapSurface, visibleCenter: ScreenCoordinate, distanceX: Float, distanceY: Float) {
        val map = mapboxCarMapSurface.mapSurface.mapboxMap
        val center = map.pixelForCoordinate(map.cameraState.center)
        map.setCamera(CameraOptions.Builder().center(map.coordinateForPixel(ScreenCoordinate(center.x + distanceX, center.y + distanceY))).build())
    }

    override fun onScale(mapboxCarMapSurface: MapboxCarMapSurface, focusX: Float, focusY: Float, scaleFactor: Float) {
        val map = mapboxCarMapSurface.mapSurface.mapboxMap
        map.setCamera(CameraOptions.Builder().zoom(map.cameraState.zoom + ln(scaleFactor.toDouble()) / ln(2.0)).build())
    }
}
