/*
 * Callback contract for surface lifecycle and area changes, with empty defaults so implementers
 * override only the events they need.
 */
package net.ixdavel.androidauto.map

import android.graphics.Rect

import com.mapbox.maps.EdgeInsets

import net.ixdavel.androidauto.map.surface.MapboxMapSurface

interface MapSurfaceEventListener {

    fun loaded(mapboxCarMapSurface: MapboxMapSurface) {}

    fun detached(mapboxCarMapSurface: MapboxMapSurface) {}

    fun visibleAreaChanged(visibleArea: Rect, edgeInsets: EdgeInsets) {}

    fun stableAreaChanged(stableArea: Rect, edgeInsets: EdgeInsets) {}
}
