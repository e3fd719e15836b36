/*
 * Keeps an insertion-ordered set of map layers and connects each to a map view's camera, move,
 * click and follower-mode listener lists. onMapViewCreated stores the view and subscribes to its
 * ready event. onMapReady then attaches every layer registered so far. A layer added later is
 * attached at once if the surface already exists. remove detaches only layers that are in the set.
 */
package net.ixdavel.pellatia.core.map.layer

import android.content.Context
import android.os.Handler

import java.util.LinkedHashSet
import java.util.concurrent.Executor

import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.map.infrastructure.MapView
import net.ixdavel.pellatia.core.map.infrastructure.MapViewProvider
import net.ixdavel.pellatia.core.map.infrastructure.OnMapReadyListener
import net.ixdavel.pellatia.core.utils.gmLogDebug

open class SimpleMapLayerManager(
    private val contextProvider: ContextProvider,
    private val handler: Handler,
    private val executor: Executor
) :
    MapLayerManager, OnMapReadyListener,
    MapViewProvider.MapViewCreatedListener {

    /**
     * Null until onMapViewCreated runs; until then attachMapView does nothing, so layers wait in
     * mapLayers for onMapReady.
     */
    private var mapView: MapView? = null

    /**
     * A LinkedHashSet, so adding the same layer twice keeps one entry, and layers are attached in
     * the order they were added.
     */
    override var mapLayers: MutableSet<MapLayer> = LinkedHashSet()

    private fun isSurfaceCreated(): Boolean {
        return mapView?.mapSurfaceCreated ?: false
    }

    protected fun getContext(): Context {
        return contextProvider.applicationContext
    }

    /**
     * The layer is always initialised first, even when no map exists yet, so it holds a context,
     * executor and handler before any callback reaches it.
     */
    override fun add(mapLayer: MapLayer) {
        mapLayer.init(getContext(), executor, handler)
        mapLayers.add(mapLayer)
        // A layer added before the surface exists is attached later by onMapReady; one added after
        // gets attached and notified here, since onMapReady already fired.
        if (mapView != null && isSurfaceCreated()) {
            attachMapView(mapLayer)
            mapLayer.onMapReady()
        }
    }

    /**
     * clearAll and detaching from the map view run only for a layer that was registered; unknown or
     * already removed layers are ignored.
     */
    override fun remove(mapLayer: MapLayer) {
        if (mapLayers.remove(mapLayer)) {
            mapLayer.clearAll()
            mapView?.run {
                removeFollowerModeChangeListener(mapLayer)
                removeOnCameraIdleListener(mapLayer)
                removeOnCameraMoveListener(mapLayer)
                removeOnMoveListener(mapLayer)
                removeOnMapClickListener(mapLayer)
            }
        }
    }

    /**
     * Only wires listeners; this method does not call onMapReady on the layers.
     */
    override fun onMapReady() {
        gmLogDebug(this) { "Attaching listeners for [${mapLayers.size}] map layers" }
        mapLayers.forEach { attachMapView(it) }
    }

    private fun attachMapView(mapLayer: MapLayer) {
        mapView?.run {
            addFollowerModeChangeListener(mapLayer)
            addOnCameraIdleListener(mapLayer)
            addOnCameraMoveListener(mapLayer)
            addOnMoveListener(mapLayer)
            addOnMapClickListener(mapLayer)
        }
    }

    /**
     * Must run before the view reports readiness, or onMapReady is never delivered and no layer
     * gets attached.
     */
    override fun onMapViewCreated(mapView: MapView) {
        this.mapView = mapView
        mapView.addOnMapReadyListener(this)
    }
}
