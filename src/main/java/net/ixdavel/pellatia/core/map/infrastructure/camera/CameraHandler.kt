/*
 * Camera control for the map that does not depend on the map provider. It moves or animates the
 * camera with CameraUpdate values, fits bounding boxes around positions, sets zoom and rotation,
 * and switches a navigation view mode on or off. Callers can follow a single update through
 * CameraUpdateListener and can react to follower mode changes through registered listeners.
 */
package net.ixdavel.pellatia.core.map.infrastructure.camera

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate
import net.ixdavel.pellatia.core.map.infrastructure.FollowerModeChangeListener

interface CameraHandler {

    fun animateCamera(cameraUpdate: CameraUpdate)

    /**
     * Overload that lets the caller observe this one update; the listener may be null.
     */
    fun animateCamera(
        cameraUpdate: CameraUpdate,
        cameraUpdateListener: CameraUpdateListener? = null,
    )

    fun moveCamera(cameraUpdate: CameraUpdate)

    fun moveCamera(
        cameraUpdate: CameraUpdate,
        cameraUpdateListener: CameraUpdateListener? = null
    )

    /**
     * Frames the camera so that every given position is visible; the overload below also takes
     * padding around them.
     */
    fun showAllOfGeoPositions(latLngs: List<LatLng>)

    fun showAllOfGeoPositions(latLngs: List<LatLng>, padding: CameraUpdate.Padding)

    val cameraUpdate: CameraUpdate?

    fun getCameraUpdateBuilderForBoundingBox(latLngs: List<LatLng>): CameraUpdateBuilder

    fun getCameraUpdateBuilderForBoundingBox(
        latLngs: List<LatLng>,
        padding: CameraUpdate.Padding
    ): CameraUpdateBuilder

    var insetPadding: CameraUpdate.Padding

    fun enableNavigationViewMode()

    fun disableNavigationViewMode()

    val navigationViewModeActive: Boolean

    /**
     * Set the camera zoom level.
     *
     * @param zoom The zoom level
     */
    fun setZoom(zoom: Double)

    /**
     * Set the camera zoom level.
     * @param zoom The zoom level
     * @param duration The duration of the zoom change
     */
    fun setZoom(zoom: Double, duration: Duration)

    fun zoomIn()

    fun zoomOut()

    /**
     * Both are nullable, so callers must handle an unknown zoom or rotation.
     */
    val zoom: Double?
    val rotation: Double?

    fun rotateTheMapToNorth(duration: Duration)

    /**
     * Animates the map to the current location.
     */
    fun animateCurrentPosition()

    fun animateCurrentPosition(padding: CameraUpdate.Padding)

    var cameraLockHandler: CameraLockHandler?
    fun addFollowerModeChangeListener(followerModeChangeListener: FollowerModeChangeListener)
    fun removeFollowerModeChangeListener(followerModeChangeListener: FollowerModeChangeListener)

    interface CameraUpdateListener {
        // The update passed here may be null, so listeners must check for it.
        fun onStart(cameraUpdate: CameraUpdate?)
        fun onFinish()
        fun onCancel()
    }

    companion object {
        const val ZOOM_LEVEL_DEFAULT: Double = 14.0
    }
}
