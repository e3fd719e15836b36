/* Stand-in for the map SDK's car extension (com.mapbox.maps.extension.androidauto, not served by any
 * registry): told when the car's map surface is ready (its first style loaded) or gone, and when the areas
 * of the screen the map shows unobstructed change. */
package com.mapbox.maps.extension.androidauto

import android.graphics.Rect
import com.mapbox.maps.EdgeInsets

interface MapboxCarMapObserver {
    fun onAttached(mapboxCarMapSurface: MapboxCarMapSurface) {}

    fun onDetached(mapboxCarMapSurface: MapboxCarMapSurface) {}

    fun onVisibleAreaChanged(visibleArea: Rect, edgeInsets: EdgeInsets) {}

    fun onStableAreaChanged(paddedStableArea: Rect, edgeInsets: EdgeInsets) {}
}
