/*
 * Receives Mapbox map callbacks and passes each one on to the app's own listener interfaces,
 * converting Mapbox types on the way. Assigning mapboxMap registers this object for camera move,
 * camera idle, click, long click and move gestures. Map-ready arrives only through
 * onMapReady(MapboxMap), which this class does not register for itself. Listeners live in
 * insertion-ordered sets, so adding one twice has no effect and notification follows registration
 * order. Click and long click stop at the first listener that returns true; every other event
 * reaches all listeners.
 */
package net.ixdavel.pellatia.core.map.mapbox

import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

import java.util.LinkedHashSet

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.pellatia.core.map.infrastructure.FollowerModeChangeListener
import net.ixdavel.pellatia.core.map.infrastructure.OnCameraIdleListener
import net.ixdavel.pellatia.core.map.infrastructure.OnCameraMoveListener
import net.ixdavel.pellatia.core.map.infrastructure.OnMapClickListener
import net.ixdavel.pellatia.core.map.infrastructure.OnMapLongClickListener
import net.ixdavel.pellatia.core.map.infrastructure.OnMapReadyListener
import net.ixdavel.pellatia.core.map.infrastructure.OnMoveListener

class MapboxListenerDelegate :
    MapboxMap.OnCameraMoveListener,
    MapboxMap.OnMapLongClickListener,
    MapboxMap.OnMoveListener,
    MapboxMap.OnMapClickListener,
    OnMapReadyCallback,
    MapboxMap.OnCameraIdleListener {

    /**
     * One set per event kind; each add and remove method below touches only its own set.
     */
    private val onMapReadyListeners: MutableSet<OnMapReadyListener> = LinkedHashSet()
    private val onMoveListeners: MutableSet<OnMoveListener> = LinkedHashSet()
    private val followerModeChangeListeners: MutableSet<FollowerModeChangeListener> = LinkedHashSet()
    private val onMapClickListeners: MutableSet<OnMapClickListener> = LinkedHashSet()
    private val onMapLongClickListeners: MutableSet<OnMapLongClickListener> = LinkedHashSet()
    private val onCameraMoveListeners: MutableSet<OnCameraMoveListener> = LinkedHashSet()
    private val onCameraIdleListeners: MutableSet<OnCameraIdleListener> = LinkedHashSet()

    fun addOnMoveListener(onMoveListener: OnMoveListener) {
        onMoveListeners.add(onMoveListener)
    }

    fun removeOnMoveListener(onMoveListener: OnMoveListener) {
        onMoveListeners.remove(onMoveListener)
    }

    fun addOnCameraIdleListener(onCameraIdleListener: OnCameraIdleListener) {
        onCameraIdleListeners.add(onCameraIdleListener)
    }

    fun removeOnCameraIdleListener(onCameraIdleListener: OnCameraIdleListener) {
        onCameraIdleListeners.remove(onCameraIdleListener)
    }

    fun addOnMapClickListener(onMapClickListener: OnMapClickListener) {
        onMapClickListeners.add(onMapClickListener)
    }

    fun removeOnMapClickListener(onMapClickListener: OnMapClickListener) {
        onMapClickListeners.remove(onMapClickListener)
    }

    fun addOnMapLongClickListener(onMapLongClickListener: OnMapLongClickListener) {
        onMapLongClickListeners.add(onMapLongClickListener)
    }

    fun removeOnMapLongClickListener(onMapLongClickListener: OnMapLongClickListener) {
        onMapLongClickListeners.remove(onMapLongClickListener)
    }

    fun addOnCameraMoveListener(onCameraMoveListener: OnCameraMoveListener) {
        onCameraMoveListeners.add(onCameraMoveListener)
    }

    fun removeOnCameraMoveListener(onCameraMoveListener: OnCameraMoveListener) {
        onCameraMoveListeners.remove(onCameraMoveListener)
    }

    fun addOnMapReadyListener(onMapReadyListener: OnMapReadyListener) {
        onMapReadyListeners.add(onMapReadyListener)
    }

    fun removeOnMapReadyListener(onMapReadyListener: OnMapReadyListener) {
        onMapReadyListeners.remove(onMapReadyListener)
    }

    /**
     * The setter registers this object with the new map for five callback kinds; assigning null
     * stores null and registers nothing.
     */
    var mapboxMap: MapboxMap? = null
        set(value) {
            field = value
            value?.addOnCameraMoveListener(this)
            value?.addOnCameraIdleListener(this)
            value?.addOnMapClickListener(this)
            value?.addOnMapLongClickListener(this)
            value?.addOnMoveListener(this)
        }

    override fun onCameraMove() {
        // Iterating over a toList copy means a listener that adds or removes listeners while being
        // notified cannot break the loop over the live set.
        onCameraMoveListeners.toList().forEach{it.onCameraMove()}
    }

    /**
     * Listeners run in registration order; the first to return true consumes the event, later ones
     * are skipped, and true goes back to Mapbox.
     */
    override fun onMapLongClick(point: LatLng): Boolean {
        val lngLatPoint = MapboxEntityConverter.convert(point)
        onMapLongClickListeners.toList().forEach {
            if (it.onMapLongClick(lngLatPoint!!)) {
                return true
            }
        }
        return false
    }

    /**
     * The MapboxMap argument is not stored here; the mapboxMap property is set on its own.
     */
    override fun onMapReady(mapboxMap: MapboxMap) {
        onMapReadyListeners.toList().forEach {it.onMapReady()}
    }

    override fun onCameraIdle() {
        onCameraIdleListeners.toList().forEach {it.onCameraIdle()}
    }

    override fun onMapClick(point: LatLng): Boolean {
        val lngLatPoint = MapboxEntityConverter.convert(point)
        onMapClickListeners.toList().forEach {
            if (it.onMapClick(lngLatPoint!!)) {
                return true
            }
        }
        return false
    }

    override fun onMove(detector: MoveGestureDetector) {
        // The gesture duration from the detector is read as milliseconds; for example, 250 becomes
        // a 250 ms Duration, passed to every move listener.
        val duration = Duration.fromMilliseconds(detector.getGestureDuration())
        onMoveListeners.toList().forEach { it.onMove(duration) }
    }

    override fun onMoveBegin(detector: MoveGestureDetector) {
        onMoveListeners.toList().forEach {it.onMoveBegin()}
    }

    override fun onMoveEnd(detector: MoveGestureDetector) {
        onMoveListeners.toList().forEach {it.onMoveEnd()}
    }

    /**
     * Removes all listeners.
     */
    fun removeAllListeners() {
        onMapReadyListeners.clear()
        onCameraIdleListeners.clear()
        onMoveListeners.clear()
        followerModeChangeListeners.clear()
        onMapClickListeners.clear()
        onMapLongClickListeners.clear()
        onCameraMoveListeners.clear()
    }
}
