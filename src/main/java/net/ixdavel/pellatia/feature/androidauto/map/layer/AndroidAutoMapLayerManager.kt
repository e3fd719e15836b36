package net.ixdavel.pellatia.feature.androidauto.map.layer

import android.os.Handler
import com.mapbox.maps.extension.androidauto.MapboxCarMapObserver
import com.mapbox.maps.extension.androidauto.MapboxCarMapSurface
import java.util.concurrent.Executor
import javax.inject.Inject
import javax.inject.Named
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.feature.androidauto.map.MapboxV10Delegate

/**
 * Draws the app's map layers on the car's map: once a surface is attached (its style loaded) the
 * delegate points at that surface's map, and each layer is handed the delegate, initialised and
 * told the map is ready. Detaching destroys the layers' content and lets go of the map.
 */
class AndroidAutoMapLayerManager @Inject constructor(
    private val executor: Executor,
    private val handler: Handler,
    @Named("AndroidAutoMapboxV10Delegate") private val mapboxMapDelegate: MapboxV10Delegate,
    @Named("AndroidAutoMapLayers") private val mapLayers: Array<MapboxLayer>,
) : MapboxCarMapObserver {

    override fun onAttached(mapboxCarMapSurface: MapboxCarMapSurface) {
        mapboxMapDelegate.mapboxMap = mapboxCarMapSurface.mapSurface.mapboxMap
        mapLayers.forEach { layer ->
            layer.setMapBoxMapDelegate(mapboxMapDelegate)
            layer.init(mapboxCarMapSurface.carContext, executor, handler)
            // Each layer is initialised before it is told the map is ready.
            layer.onMapReady()
        }
    }

    override fun onDetached(mapboxCarMapSurface: MapboxCarMapSurface) {
        mapLayers.forEach { it.onDestroy() }
        mapboxMapDelegate.mapboxMap = null
    }
}
