/*
 * Callback contract for pan, pinch-zoom and fling gestures on the car map surface. Each method
 * defaults to returning false, so an implementer overrides only the gestures it handles.
 */
package net.ixdavel.androidauto.map

import com.mapbox.maps.ScreenCoordinate

import net.ixdavel.androidauto.map.surface.MapboxMapSurface

interface MapGestureEventListener {

    fun scroll(
        mapboxCarMapSurface: MapboxMapSurface,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        return false
    }

    fun scale(
        mapboxCarMapSurface: MapboxMapSurface,
        anchor: ScreenCoordinate,
        fromZoom: Double,
        toZoom: Double
    ): Boolean {
        return false
    }

    fun fling(
        mapboxCarMapSurface: MapboxMapSurface,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return false
    }

}
