/*
 * Sets up the Mapbox map on a car screen and exposes one shared event handler to the rest of the
 * app. init sets global Mapbox resource and network options, builds the lifecycle observer around
 * the handler, and registers that observer as the car surface callback. Every listener add and
 * remove call forwards to that same handler. The handler exists from construction, so listeners
 * can be added before init, but updateMapStyle does nothing until init has run.
 */
package net.ixdavel.androidauto.map

import androidx.car.app.AppManager
import androidx.car.app.CarContext

import com.mapbox.common.HttpServiceFactory
import com.mapbox.maps.ResourceOptionsManager
import com.mapbox.maps.TileStoreUsageMode

import net.ixdavel.androidauto.map.layer.AndroidAutoMapLayerManager
import net.ixdavel.androidauto.map.network.AuthenticationTokenInterceptor
import net.ixdavel.androidauto.map.surface.AndroidAutoMapLifecycleObserver
import net.ixdavel.androidauto.map.surface.MapSurfaceEventHandler
import net.ixdavel.multiplatform.core.location.LocationProvider
import net.ixdavel.pellatia.map.style.MapStyleUrlProvider

class MapSurfaceHolder(
    private val mapStyleUrlProvider: MapStyleUrlProvider,
    private val locationProvider: LocationProvider,
    private val mapLayerManager: AndroidAutoMapLayerManager,
    private val authenticationTokenInterceptor: AuthenticationTokenInterceptor,
) {

    /**
     * Null until init runs, so updateMapStyle is a no-op before then.
     */
    private var carMapLifecycleObserver: AndroidAutoMapLifecycleObserver? = null
    private val carMapSurfaceEventHandler = MapSurfaceEventHandler()

    fun init(carContext: CarContext) {
        ResourceOptionsManager.getDefault(
            carContext,
            "YOUR_MAPBOX_ACCESS_TOKEN"
        ).update {
            // The tile store is opened read-only for this resource configuration.
            tileStoreUsageMode(TileStoreUsageMode.READ_ONLY)
        }

        // Sets the interceptor on the process-wide HTTP service, so it applies to all Mapbox
        // network requests, not just this surface's.
        HttpServiceFactory.getInstance().setInterceptor(authenticationTokenInterceptor)

        carMapLifecycleObserver = AndroidAutoMapLifecycleObserver(
            carContext,
            carMapSurfaceEventHandler,
            mapStyleUrlProvider,
            locationProvider,
            mapLayerManager
        )

        // Registering the observer here lets the car host deliver surface events to it.
        carContext.getCarService(AppManager::class.java)
            .setSurfaceCallback(carMapLifecycleObserver)
    }

    fun addMapGestureEventListener(listener: MapGestureEventListener) {
        carMapSurfaceEventHandler.addMapGestureEventListener(listener)
    }

    fun removeMapGestureEventListener(listener: MapGestureEventListener) {
        carMapSurfaceEventHandler.removeMapGestureEventListener(listener)
    }

    fun addMapSurfaceEventListener(listener: MapSurfaceEventListener) {
        carMapSurfaceEventHandler.addMapSurfaceEventListener(listener)
    }

    fun removeMapSurfaceEventListener(listener: MapSurfaceEventListener) {
        carMapSurfaceEventHandler.removeMapSurfaceEventListener(listener)
    }

    fun clearObservers() {
        carMapSurfaceEventHandler.clearObservers()
    }

    fun updateMapStyle() {
        carMapLifecycleObserver?.updateMapStyle()
    }

}
