/*
 * Moves the car map's camera, and it must know which map it is moving. onAttached and onDetached
 * set or clear mapboxMap, and while it is null every camera call does nothing.
 * onVisibleAreaChanged stores the template's insets, which each later camera position adds as
 * padding. Camera requests come from two places: the navigation camera pushes updates through
 * onCameraUpdateReady once tracking starts, and screens call the move, zoom and overview methods.
 * A delayed overview waits on the main looper, and starting tracking or asking for a newer
 * overview cancels it.
 */
package net.ixdavel.pellatia.feature.androidauto.domain.camera

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.extension.androidauto.MapboxCarMapObserver
import com.mapbox.maps.extension.androidauto.MapboxCarMapSurface
import javax.inject.Inject
import javax.inject.Named
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.location.LocationRepository
import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate
import net.ixdavel.multiplatform.navigation.ui.camera.NavigationCameraHandler

/**
 * The camera of the car's map. While tracking is on it applies the navigation camera's updates;
 * otherwise it moves only when a screen asks. Every camera position keeps the map's content inside
 * the area that the car's template leaves visible. Nothing moves while no map surface is attached.
 */
class AndroidAutoCameraHandler @Inject constructor(
    private val navigationSdk: NavigationSdk,
    private val locationRepository: LocationRepository,
    @Named(NAVIGATION_CAMERA_HANDLER) private val navigationCameraHandler: NavigationCameraHandler,
) : CameraHandler, MapboxCarMapObserver, NavigationCameraHandler.CameraUpdateListener {

    /**
     * Runs the delayed overview on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var mapboxMap: MapboxMap? = null
    /**
     * All zero until the first onVisibleAreaChanged, so earlier camera moves centre on the whole
     * surface.
     */
    private var visibleAreaInsets = EdgeInsets(0.0, 0.0, 0.0, 0.0)
    /**
     * Zero until the first attach. showAllOfPolyline returns early without a map, so it only reads
     * this after a value has been set.
     */
    private var overviewMargin = 0.0
    /**
     * At most one overview waits at a time.
     */
    private var pendingOverview: Runnable? = null

    init {
        // The listener is registered at construction, so updates can arrive while detached.
        // onCameraUpdateReady then drops them through the null map.
        navigationCameraHandler.addCameraUpdateListener(this)
    }

    override fun onAttached(mapboxCarMapSurface: MapboxCarMapSurface) {
        mapboxMap = mapboxCarMapSurface.mapSurface.mapboxMap
        // Converts the dp margin to pixels. For example, 32 dp at density 2.0 gives 64 px.
        overviewMargin = OVERVIEW_MARGIN_DP * mapboxCarMapSurface.carContext.resources.displayMetrics.density.toDouble()
    }

    override fun onDetached(mapboxCarMapSurface: MapboxCarMapSurface) {
        // The pending overview is left in place, but when it runs showAllOfPolyline finds no map
        // and returns.
        mapboxMap = null
    }

    override fun onVisibleAreaChanged(visibleArea: Rect, edgeInsets: EdgeInsets) {
        visibleAreaInsets = edgeInsets
    }

    override fun enableCameraTracking() {
        // Cancels the pending overview so that it cannot pull the camera away after tracking has
        // taken over.
        cancelPendingOverview()
        // The navigation camera follows the known location; without one it has nothing to follow.
        if (navigationSdk.location != null) navigationCameraHandler.startCameraTracking()
    }

    override fun disableCameraTracking() {
        // A pending overview is not cancelled here, so it still runs after the delay.
        navigationCameraHandler.stopCameraTracking()
    }

    override fun moveCameraToLocation(latLng: LatLng) {
        // North-up and flat at zoom 14.
        setCamera(latLng, DEFAULT_ZOOM, 0.0, 0.0)
    }

    override fun showAllOfPolylineDelayed(latLngs: List<LatLng>) {
        cancelPendingOverview()
        // The runnable clears its own reference first, so a later cancel does not try to remove a
        // callback that has already run.
        pendingOverview = Runnable {
            pendingOverview = null
            showAllOfPolyline(latLngs)
        }.also { handler.postDelayed(it, OVERVIEW_DELAY_MS) }
    }

    fun zoomIn() = zoomBy(ZOOM_STEP)

    fun zoomOut() = zoomBy(-ZOOM_STEP)

    /**
     * Looks at the current location from behind, tilted like the navigation camera. The location
     * the navigation knows comes first, the last one recorded second; with neither nothing moves.
     */
    fun cameraFlyToCurrentLocation() {
        (navigationSdk.location ?: locationRepository.location)?.let { location ->
            setCamera(location.latLng, FOLLOW_ZOOM, location.heading ?: 0.0, FOLLOW_TILT)
        }
    }

    /**
     * Adds the two paddings side by side. For example, a template top inset of 100 and a camera
     * top padding of 20 give 120.
     */
    override fun onCameraUpdateReady(cameraUpdate: CameraUpdate) {
        // The navigation camera's own padding comes on top of what the template covers.
        val padding = cameraUpdate.padding
        mapboxMap?.setCamera(
            CameraOptions.Builder()
                .center(cameraUpdate.latLng.toPoint())
                .zoom(cameraUpdate.zoom)
                .bearing(cameraUpdate.bearing)
                .pitch(cameraUpdate.tilt)
                .padding(
                    EdgeInsets(
                        visibleAreaInsets.top + padding.top,
                        visibleAreaInsets.left + padding.left,
                        visibleAreaInsets.bottom + padding.bottom,
                        visibleAreaInsets.right + padding.right
                    )
                )
                .build()
        )
    }

    private fun showAllOfPolyline(latLngs: List<LatLng>) {
        val map = mapboxMap ?: return
        // One point cannot define an area, so the camera centres on it at DEFAULT_ZOOM. Two or
        // more points are fitted north-up and flat inside the visible area plus the margin. For
        // example, a top inset of 80 and a margin of 64 leave 144 px above the points.
        when (latLngs.size) {
            0 -> Unit
            1 -> moveCameraToLocation(latLngs.first())
            else -> map.setCamera(
                map.cameraForCoordinates(
                    latLngs.map { it.toPoint() },
                    EdgeInsets(
                        visibleAreaInsets.top + overviewMargin,
                        visibleAreaInsets.left + overviewMargin,
                        visibleAreaInsets.bottom + overviewMargin,
                        visibleAreaInsets.right + overviewMargin
                    ),
                    0.0,
                    0.0
                )
            )
        }
    }

    private fun cancelPendingOverview() {
        pendingOverview?.let(handler::removeCallbacks)
        pendingOverview = null
    }

    private fun zoomBy(step: Double) {
        // Only the zoom is set, relative to the current camera, so the centre, bearing and tilt
        // stay as they are. For example, zoomOut at 14.0 gives 13.5.
        mapboxMap?.let { it.setCamera(CameraOptions.Builder().zoom(it.cameraState.zoom + step).build()) }
    }

    private fun setCamera(latLng: LatLng, zoom: Double, bearing: Double, tilt: Double) {
        // Padding with the template's insets centres the point in the visible part of the map, not
        // in the middle of the whole surface.
        mapboxMap?.setCamera(
            CameraOptions.Builder()
                .center(latLng.toPoint())
                .padding(visibleAreaInsets)
                .zoom(zoom)
                .bearing(bearing)
                .pitch(tilt)
                .build()
        )
    }

    /**
     * Point.fromLngLat takes the longitude first, the reverse of the latitude-first order in the
     * name LatLng.
     */
    private fun LatLng.toPoint(): Point = Point.fromLngLat(longitude, latitude)

    companion object {
        // Qualifier shared by the module and by the constructor's @Named, so both refer to the
        // same navigation camera binding.
        const val NAVIGATION_CAMERA_HANDLER = "AndroidAutoNavigationCameraHandler"

        private const val DEFAULT_ZOOM = 14.0
        private const val FOLLOW_ZOOM = 16.5
        private const val FOLLOW_TILT = 45.0
        private const val ZOOM_STEP = 0.5
        private const val OVERVIEW_DELAY_MS = 500L
        private const val OVERVIEW_MARGIN_DP = 32.0
    }
}
