/*
 * Ties Mapbox map events to the layers held by the shared layer manager base class. When a map
 * view is created it is kept and registered for style-load callbacks. Each time a style finishes
 * loading, the current map goes into the delegate, the delegate is handed to Mapbox-specific
 * layers, and every layer is told the map is ready. onDestroy undoes this by removing the style
 * listener and detaching each layer's camera, click and move listeners from the view.
 */
package net.ixdavel.pellatia.mapbox.layer

import android.os.Handler

import com.mapbox.mapboxsdk.maps.MapView

import java.util.concurrent.Executor

import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.map.infrastructure.OnCameraIdleListener
import net.ixdavel.pellatia.map.infrastructure.OnCameraMoveListener
import net.ixdavel.pellatia.map.infrastructure.OnMapClickListener
import net.ixdavel.pellatia.map.infrastructure.OnMapLongClickListener
import net.ixdavel.pellatia.map.infrastructure.OnMoveListener
import net.ixdavel.pellatia.map.layer.SimpleMapLayerManager
import net.ixdavel.pellatia.mapbox.MapboxDelegate
import net.ixdavel.pellatia.mapbox.MapboxMapView
import net.ixdavel.pellatia.mapbox.MapboxV9Delegate

class MapboxMapLayerManager(
    contextProvider: ContextProvider,
    handler: Handler,
    executor: Executor,
    private val mapboxMapDelegate: MapboxDelegate,
) : SimpleMapLayerManager(contextProvider, handler, executor), MapView.OnDidFinishLoadingStyleListener {

    private var mapboxMapView: MapboxMapView? = null

    override fun onMapViewCreated(mapView: net.ixdavel.pellatia.map.infrastructure.MapView) {
        super.onMapViewCreated(mapView)
        // The cast throws unless the view passed in is a MapboxMapView.
        mapboxMapView = mapView as MapboxMapView
        mapboxMapView?.addOnDidFinishLoadingStyleListener(this)
    }

    /**
     * This can run more than once, once per style load, so layers may get onMapReady repeatedly.
     * Nothing happens while no view or map is available.
     */
    override fun onDidFinishLoadingStyle() {
        mapboxMapView?.mapboxMap?.let { map ->
            (mapboxMapDelegate as MapboxV9Delegate).mapboxMap =  map
            mapLayers.forEach { mapLayer ->
                if (mapLayer is MapboxLayer) mapLayer.setMapBoxMapDelegate(mapboxMapDelegate)
                mapLayer.onMapReady()
            }
        }
    }

    fun onDestroy() {
        mapboxMapView?.removeOnDidFinishLoadingStyleListener(this)
        // Each layer must implement all five listener interfaces, since every cast below throws
        // otherwise.
        mapLayers.forEach { layer ->
            layer.onDestroy()
            mapboxMapView?.removeOnCameraIdleListener(layer as OnCameraIdleListener)
            mapboxMapView?.removeOnCameraMoveListener(layer as OnCameraMoveListener)
            mapboxMapView?.removeOnMapClickListener(layer as OnMapClickListener)
            mapboxMapView?.removeOnMapLongClickListener(layer as OnMapLongClickListener)
            mapboxMapView?.removeOnMoveListener(layer as OnMoveListener)
        }
    }
}
