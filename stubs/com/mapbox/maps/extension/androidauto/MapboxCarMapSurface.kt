/* Stand-in for the map SDK's car extension (com.mapbox.maps.extension.androidauto, not served by any
 * registry): the map on the car's surface. */
package com.mapbox.maps.extension.androidauto

import androidx.car.app.CarContext
import androidx.car.app.SurfaceContainer
import com.mapbox.maps.MapSurface

class MapboxCarMapSurface(
    val carContext: CarContext,
    val mapSurface: MapSurface,
    val surfaceContainer: SurfaceContainer
)
