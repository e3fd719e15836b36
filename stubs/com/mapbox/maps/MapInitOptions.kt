/* Stand-in for the map SDK (com.mapbox.maps, not served by any registry): what a map starts with. */
package com.mapbox.maps

import android.content.Context

data class MapInitOptions(
    val context: Context,
    val mapOptions: MapOptions = MapOptions.Builder().build(),
    val cameraOptions: CameraOptions? = null,
    val styleUri: String? = null
)
