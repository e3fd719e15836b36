/*
 * Connects a Mapbox map view to the layers held by SimpleMapLayerManager. onMapViewCreated
 * registers this manager for style-load events. On each finished style load, it adds a
 * missing-image listener once, gives the shared delegate the current map, hands that delegate to
 * each MapboxLayer, calls onMapReady on every layer and then logs the style's layer ids. onDestroy
 * removes the style listener and, for each layer, calls its onDestroy and removes its camera,
 * click and move listeners.
 */
package net.ixdavel.pellatia.core.map.mapbox.layer

import android.os.Handler

import com.mapbox.mapboxsdk.maps.MapView

import java.util.concurrent.Executor

import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.map.layer.SimpleMapLayerManager
import net.ixdavel.pellatia.core.map.mapbox.MapboxDelegate
import net.ixdavel.pellatia.core.map.mapbox.MapboxMapView
import net.ixdavel.pellatia.core.map.mapbox.MapboxV9Delegate
import net.ixdavel.pellatia.core.utils.gmLogDebug

class MapboxMapLayerManager(
    contextProvider: ContextProvider,
    handler: Handler,
    executor: Executor,
    private val mapboxMapDelegate: MapboxDelegate
) : SimpleMapLayerManager(
    contextProvider, handler, executor
), MapView.OnDidFinishLoadingStyleListener {

    private var mapboxMapView: MapboxMapView? = null
    /**
     * Keeps a style reload from adding a second missing-image listener; it is reset when a new map
     * view arrives.
     */
    private var styleImageMissingListenerAdded = false

    override fun onMapViewCreated(mapView: net.ixdavel.pellatia.core.map.infrastructure.MapView) {
        super.onMapViewCreated(mapView)
        // The view must be a MapboxMapView; any other MapView throws ClassCastException here.
        mapboxMapView = (mapView as MapboxMapView)
        styleImageMissingListenerAdded = false
        mapboxMapView?.addOnDidFinishLoadingStyleListener(this)
    }

    override fun onDidFinishLoadingStyle() {
        if (!styleImageMissingListenerAdded) {
            mapboxMapView?.addOnStyleImageMissingListener { id ->
                for (layer in mapLayers) {
                    layer.onStyleImageMissing(id)
                }
            }
            // The flag is set only when a view was present, so a call made before any view exists
            // still adds the listener next time.
            styleImageMissingListenerAdded = mapboxMapView != null
        }
        // The delegate must be a MapboxV9Delegate or the cast throws; because this runs on every
        // style load, the layers get onMapReady again after each reload.
        mapboxMapView?.getMapboxMap()?.let { mapboxMap ->
            (mapboxMapDelegate as MapboxV9Delegate).setMapboxMap(mapboxMap)
            for (layer in mapLayers) {
                if (layer is MapboxLayer) {
                    layer.setMapBoxMapDelegate(mapboxMapDelegate)
                }
                layer.onMapReady()
            }

            var mapboxMapStyle = mapboxMap.style
            mapboxMapStyle?.layers?.let{
                    layers ->
                for(layer in layers){
                    // Ids containing "reference" are logged as separator lines; all other ids are
                    // tagged with the first letter of their layer class name.
                    if(layer.id.contains("reference")){
                        gmLogDebug (this) { "----- ${layer.id} ----" }

                    } else {
                        gmLogDebug (this) { "[${layer::class.java.simpleName.firstOrNull()}] ${layer.id} " }
                    }
                }
            }

        }
    }

    fun onDestroy() {
        // The style listener goes first, so no later style load hands the delegate back to layers
        // that are being destroyed.
        mapboxMapView?.removeOnDidFinishLoadingStyleListener(this)
        for (layer in mapLayers) {
            layer.onDestroy()
            mapboxMapView?.removeOnCameraIdleListener(layer)
            mapboxMapView?.removeOnCameraMoveListener(layer)
            mapboxMapView?.removeOnMapClickListener(layer)
            mapboxMapView?.removeOnMapLongClickListener(layer)
            mapboxMapView?.removeOnMoveListener(layer)
        }
    }

}
