/* Stand-in for the map SDK's car extension (com.mapbox.maps.extension.androidauto, not served by any
 * registry): the map of a car app session. Once set up it takes the car screen's surface from the host
 * (as its surface callback), builds a MapSurface on it, loads the style and then attaches its observers;
 * it hands the host's gestures to the current gesture handler. */
package com.mapbox.maps.extension.androidauto

import android.graphics.Rect
import androidx.car.app.AppManager
import androidx.car.app.CarContext
import androidx.car.app.SurfaceCallback
import androidx.car.app.SurfaceContainer
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapInitOptions
import com.mapbox.maps.MapSurface
import com.mapbox.maps.ScreenCoordinate
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Attaches only after the style loads, or at once when the options name no style, and gestures
 * before then are dropped; this class itself starts, sizes, stops and destroys the MapSurface.
 * Observers registered late replay the current surface and both areas. Insets measure each area's
 * edges against the surface container, or against the area itself before any surface exists.
 */
class MapboxCarMap {
    private val observers = CopyOnWriteArraySet<MapboxCarMapObserver>()
    private var mapInitOptions: MapInitOptions? = null
    private var carContext: CarContext? = null
    private var visibleArea: Rect? = null
    private var stableArea: Rect? = null

    var carMapSurface: MapboxCarMapSurface? = null
        private set

    var gestureHandler: MapboxCarMapGestureHandler? = DefaultMapboxCarMapGestureHandler()

    fun setup(carContext: CarContext, mapInitOptions: MapInitOptions): MapboxCarMap = apply {
        this.carContext = carContext
        this.mapInitOptions = mapInitOptions
        carContext.getCarService(AppManager::class.java).setSurfaceCallback(surfaceCallback)
    }

    fun registerObserver(observer: MapboxCarMapObserver): MapboxCarMap = apply {
        if (observers.add(observer)) {
            carMapSurface?.let { observer.onAttached(it) }
            visibleArea?.let { observer.onVisibleAreaChanged(it, insets(it)) }
            stableArea?.let { observer.onStableAreaChanged(it, insets(it)) }
        }
    }

    fun unregisterObserver(observer: MapboxCarMapObserver) {
        if (observers.remove(observer)) {
            carMapSurface?.let { observer.onDetached(it) }
        }
    }

    fun clearObservers() {
        observers.toList().forEach { unregisterObserver(it) }
    }

    private fun insets(area: Rect): EdgeInsets {
        val container = carMapSurface?.surfaceContainer
        return EdgeInsets(
            area.top.toDouble(),
            area.left.toDouble(),
            ((container?.height ?: area.bottom) - area.bottom).toDouble(),
            ((container?.width ?: area.right) - area.right).toDouble()
        )
    }

    /** The middle of the unobstructed area, or of the surface. */
    private fun visibleCenter(container: SurfaceContainer): ScreenCoordinate =
        visibleArea?.let { ScreenCoordinate(it.exactCenterX().toDouble(), it.exactCenterY().toDouble()) }
            ?: ScreenCoordinate(container.width / 2.0, container.height / 2.0)

    private val surfaceCallback = object : SurfaceCallback {
        override fun onSurfaceAvailable(surfaceContainer: SurfaceContainer) {
            val context = carContext ?: return
            val options = mapInitOptions ?: return
            val surface = surfaceContainer.surface ?: return
            val mapSurface = MapSurface(context, surface, options).apply {
                onStart()
                surfaceCreated()
                surfaceChanged(surfaceContainer.width, surfaceContainer.height)
            }
            val attach = {
                val carSurface = MapboxCarMapSurface(context, mapSurface, surfaceContainer)
                carMapSurface = carSurface
                observers.forEach { it.onAttached(carSurface) }
            }
            options.styleUri?.let { mapSurface.mapboxMap.loadStyleUri(it) { attach() } } ?: attach()
        }

        override fun onVisibleAreaChanged(visibleArea: Rect) {
            this@MapboxCarMap.visibleArea = visibleArea
            observers.forEach { it.onVisibleAreaChanged(visibleArea, insets(visibleArea)) }
        }

        override fun onStableAreaChanged(stableArea: Rect) {
            this@MapboxCarMap.stableArea = stableArea
            observers.forEach { it.onStableAreaChanged(stableArea, insets(stableArea)) }
        }

        override fun onScroll(distanceX: Float, distanceY: Float) {
            val surface = carMapSurface ?: return
            gestureHandler?.onScroll(surface, visibleCenter(surface.surfaceContainer), distanceX, distanceY)
        }

        override fun onFling(velocityX: Float, velocityY: Float) {
            carMapSurface?.let { gestureHandler?.onFling(it, velocityX, velocityY) }
        }

        override fun onScale(focusX: Float, focusY: Float, scaleFactor: Float) {
            carMapSurface?.let { gestureHandler?.onScale(it, focusX, focusY, scaleFactor) }
        }

        override fun onSurfaceDestroyed(surfaceContainer: SurfaceContainer) {
            val surface = carMapSurface ?: return
            carMapSurface = null
            observers.forEach { it.onDetached(surface) }
            surface.mapSurface.surfaceDestroyed()
            surface.mapSurface.onStop()
            surface.mapSurface.onDestroy()
        }
    }
}
