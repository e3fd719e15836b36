/* Stand-in for the map SDK (com.mapbox.maps, not served by any registry): a map drawn onto a surface that
 * the host owns, such as a car screen. The stand-in draws nothing onto it; it keeps the map, sized to the
 * surface. */
package com.mapbox.maps

import android.content.Context
import android.view.Surface

class MapSurface(context: Context, val surface: Surface, mapInitOptions: MapInitOptions) {
    val mapboxMap = MapboxMap(context, mapInitOptions.cameraOptions)

    fun onStart() {}

    fun onStop() {}

    fun onDestroy() {}

    fun surfaceCreated() {}

    fun surfaceChanged(width: Int, height: Int) {
        mapboxMap.width = width
        mapboxMap.height = height
    }

    fun surfaceDestroyed() {}
}
