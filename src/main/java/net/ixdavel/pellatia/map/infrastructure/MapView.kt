/*
 * Declares the map surface the app uses without depending on the map library. It covers lifecycle
 * forwarding, insets, zoom limits, coordinate conversion, listener registration, style, fitting
 * routes or positions into view, frame rate and screenshots. Camera movement goes through the
 * CameraController returned by getCameraController. Listeners are added and removed in pairs by
 * instance, except follower mode listeners, which can only be added here.
 */
package net.ixdavel.pellatia.map.infrastructure

import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import java.io.Serializable
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.pellatia.map.infrastructure.camera.CameraController
import net.ixdavel.pellatia.map.style.MapStyle

/**
 * Because this extends Serializable, every implementation must be serializable, so the fields it
 * holds must be serializable too or be excluded from serialization.
 */
interface MapView : Serializable {
    fun onSaveInstanceState(outState: Bundle)

    fun setMapInset(left: Int, top: Int, right: Int, bottom: Int)

    fun onStart()

    fun onResume()

    fun onPause()

    fun onStop()

    fun onDestroy()

    fun onDestroy(withRenderer: Boolean)

    fun getCameraController(): CameraController

    fun getDistancePerPixels(pixel: Int): Length

    fun isVisibleOnMap(geoPosition: LatLng): Boolean

    fun setZoomRange(min: Float, max: Float)

    fun resetZoomRange()

    fun getMapSurfaceCreated(): Boolean

    fun getMapCenter(): LatLng

    fun getLocationFromScreenPoint(point: Point): LatLng

    fun addOnMapReadyListener(onMapReadyListener: OnMapReadyListener)

    fun removeOnMapReadyListener(onMapReadyListener: OnMapReadyListener)

    fun addOnMapClickListener(onMapClickListener: OnMapClickListener)

    fun removeOnMapClickListener(onMapClickListener: OnMapClickListener)

    fun addOnMapLongClickListener(onMapLongClickListener: OnMapLongClickListener)

    fun removeOnMapLongClickListener(onMapLongClickListener: OnMapLongClickListener)

    fun addOnMoveListener(onMoveListener: OnMoveListener)

    fun removeOnMoveListener(onMoveListener: OnMoveListener)

    fun addOnCameraMoveListener(onCameraMoveListener: OnCameraMoveListener)

    fun removeOnCameraMoveListener(onCameraMoveListener: OnCameraMoveListener)

    fun addOnCameraIdleListener(onCameraIdleListener: OnCameraIdleListener)

    fun removeOnCameraIdleListener(onCameraIdleListener: OnCameraIdleListener)

    fun addFollowerModeChangeListener(followerModeChangeListener: FollowerModeChangeListener)

    fun setMapStyle(mapStyle: MapStyle)

    /**
     * currentPosition defaults to null, so callers without a known position can pass only the
     * route and the waypoint index.
     */
    fun showAllOfRoute(
        route: Route,
        currentWaypointIndex: Int,
        currentPosition: LatLng? = null,
    )

    fun showAllPositions(latLngs: List<LatLng>)

    fun setMaxFps(maxFps: Int)

    /**
     * The Bitmap is handed to the callback rather than returned.
     */
    fun requestScreenshot(callback: (Bitmap) -> Unit)
}
