/*
 * Attaches two lists of map layers to a car map surface and tears them down again. Layers in
 * mapLayersV10 are set up from the surface itself, while layers in mapLayersV9 are set up from a
 * context, executor and handler. initLayers first points the shared delegate at the surface's map,
 * so delegate-based layers see the current map. It then initialises every mapLayersV10 entry
 * before any mapLayersV9 entry. All of the surface event callbacks are empty.
 */
package net.ixdavel.androidauto.map.layer

import android.graphics.Rect
import android.os.Handler

import com.mapbox.mapboxsdk.utils.ThreadUtils
import com.mapbox.maps.EdgeInsets

import java.util.concurrent.Executor

import net.ixdavel.androidauto.map.MapSurfaceEventListener
import net.ixdavel.androidauto.map.surface.MapboxMapSurface
import net.ixdavel.androidauto.map.surface.MapboxV10Delegate
import net.ixdavel.pellatia.mapbox.MapboxDelegate
import net.ixdavel.pellatia.mapbox.layer.MapboxLayer

class AndroidAutoMapLayerManager(
    private val executor: Executor,
    private val handler: Handler,
    private val mapboxMapDelegate: MapboxDelegate,
    private val mapLayersV9: List<net.ixdavel.pellatia.map.layer.MapLayer>,
    private val mapLayersV10: List<MapLayer>,
) : MapSurfaceEventListener {

    override fun loaded(mapboxCarMapSurface: MapboxMapSurface) {}

    override fun detached(mapboxCarMapSurface: MapboxMapSurface) {}

    override fun visibleAreaChanged(visibleArea: Rect, edgeInsets: EdgeInsets) {}

    override fun stableAreaChanged(stableArea: Rect, edgeInsets: EdgeInsets) {}

    fun initLayers(mapboxCarMapSurface: MapboxMapSurface) {
        ThreadUtils.init(mapboxCarMapSurface.carContext)
        val mapboxMap = mapboxCarMapSurface.mapSurface.mapboxMap
        // The delegate is expected to be the V10 implementation
        (mapboxMapDelegate as MapboxV10Delegate).mapboxMap = mapboxMap
        mapLayersV10.forEach { mapLayerV10 ->
            mapLayerV10.init(mapboxCarMapSurface)
        }
        mapLayersV9.forEach { mapLayerV9 ->
            if (mapLayerV9 is MapboxLayer) {
                mapLayerV9.setMapBoxMapDelegate(mapboxMapDelegate)
            }
            mapLayerV9.init(mapboxCarMapSurface.carContext, executor, handler)
            // onMapReady runs straight after init, once per layer, in list order.
            mapLayerV9.onMapReady()
        }
    }

    fun destroyLayers() {
        mapLayersV9.forEach { it.onDestroy() }
        mapLayersV10.forEach { it.clearAll() }
    }

}
