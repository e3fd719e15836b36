/*
 * Base class for layers that draw on a car map surface. init keeps a weak reference to the
 * surface. Only if the map already has a style does it then run initLayers, initSources and
 * addImages, in that order, before the loaded hook.
 */
package net.ixdavel.androidauto.map.layer

import androidx.car.app.CarContext

import com.mapbox.maps.MapSurface
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style

import java.lang.ref.WeakReference

import net.ixdavel.androidauto.map.surface.MapboxMapSurface

abstract class MapLayer {

    private var mapboxCarMapSurface: WeakReference<MapboxMapSurface>? = null

    abstract fun initLayers(style: Style)

    abstract fun initSources(style: Style)

    abstract fun addImages()

    abstract fun clearAll()

    open fun loaded(mapboxCarMapSurface: MapboxMapSurface) {}

    /**
     * These accessors return null before init or once the surface has been garbage collected.
     */
    fun getMapboxMap(): MapboxMap? = mapboxCarMapSurface?.get()?.mapSurface?.mapboxMap

    fun getCarContext(): CarContext? = mapboxCarMapSurface?.get()?.carContext

    fun getMapSurface(): MapSurface? = mapboxCarMapSurface?.get()?.mapSurface

    fun init(mapboxCarMapSurface: MapboxMapSurface) {
        this.mapboxCarMapSurface = WeakReference(mapboxCarMapSurface)
        getMapboxMap()?.style?.let { style ->
            initLayers(style)
            initSources(style)
            addImages()
        }
        loaded(mapboxCarMapSurface)
    }

}
