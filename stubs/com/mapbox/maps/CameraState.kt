/* Stand-in for the map SDK (com.mapbox.maps, not served by any registry): where the camera is. */
package com.mapbox.maps

import com.mapbox.geojson.Point

data class CameraState(
    val center: Point,
    val padding: EdgeInsets,
    val zoom: Double,
    val bearing: Double,
    val pitch: Double
)
