package net.ixdavel.pellatia.core.map.infrastructure

import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import java.io.Serializable
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler
import net.ixdavel.pellatia.core.map.style.MapStyle

/**
 * Map view interface used to interact with the map view independently of the map provider.
 */
interface MapView : Serializable {
    /**
     * MapView is Serializable, so implementations must keep their fields serializable or mark them
     * transient. Listeners are removed by instance, so callers must keep the reference they added.
     */
    fun addOnMapReadyListener(onMapReadyListener: OnMapReadyListener)
    fun removeOnMapReadyListener(onMapReadyListener: OnMapReadyListener)
    fun addOnMapClickListener(onMapClickListener: OnMapClickListener)
    fun removeOnMapClickListener(onMapClickListener: OnMapClickListener)
    fun addOnMapLongClickListener(onMapLongClickListener: OnMapLongClickListener)
    fun removeOnMapLongClickListener(onMapLongClickListener: OnMapLongClickListener)
    /**
     * The bitmap is nullable, so callers must handle a screenshot that yields no image.
     */
    fun requestScreenshot(callback: (Bitmap?) -> Unit)

    val mapSurfaceCreated: Boolean

    val cameraHandler: CameraHandler

    fun addFollowerModeChangeListener(followerModeChangeListener: FollowerModeChangeListener)

    fun removeFollowerModeChangeListener(followerModeChangeListener: FollowerModeChangeListener)

    fun addOnMoveListener(onMoveListener: OnMoveListener)

    fun removeOnMoveListener(onMoveListener: OnMoveListener)

    fun addOnCameraMoveListener(onCameraMoveListener: OnCameraMoveListener)

    fun addOnCameraIdleListener(onCameraIdleListener: OnCameraIdleListener)

    fun removeOnCameraIdleListener(onCameraIdleListener: OnCameraIdleListener)

    fun removeOnCameraMoveListener(onCameraMoveListener: OnCameraMoveListener)

    /**
     * Update what is currently visible on the [MapView] in order to always see the whole route
     */
    fun showAllOfRoute(
        route: Route,
        currentWaypointIndex: Int,
        currentPosition: LatLng? = null
    )

    fun showAllPositions(latLngs: List<LatLng>)

    /**
     * Convert a point on the screen to a location on the map.
     *
     * @param point A point on the screen in pixels
     * @return The location on the map at that point
     */
    fun getLocationFromScreenPoint(point: Point?): LatLng

    fun isVisibleOnMap(geoPosition: LatLng): Boolean

    /**
     * The result is nullable, so callers must handle getting no length for the given pixel count.
     */
    fun getDistancePerPixels(pixel: Int): Length?

    fun setMapStyle(mapStyle: MapStyle?)

    val mapCenter: LatLng

    fun setZoomRange(min: Float, max: Float)

    /**
     * Undoes the limits set by setZoomRange.
     */
    fun resetZoomRange()

    fun setMapInset(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    )

    /**
     * On destroy lifecycle event of the map.
     */
    fun onDestroy()
    /**
     * This overload lets the caller choose whether the renderer is torn down as well.
     */
    fun onDestroy(withRenderer: Boolean)

    /**
     * On resume lifecycle event of the map.
     */
    fun onResume()

    /**
     * On pause lifecycle event of the map.
     */
    fun onPause()

    /**
     * On start lifecycle event of the map.
     */
    fun onStart()

    /**
     * On stop lifecycle event of the map.
     */
    fun onStop()

    /**
     * On save instance state of the map.
     */
    fun onSaveInstanceState(outState: Bundle?)

    /**
     * Caps the frame rate the map renders at.
     */
    fun setMaxFps(maxFps: Int)

    fun showAttributionDialog()
}
