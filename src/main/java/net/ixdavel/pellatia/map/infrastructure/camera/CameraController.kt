/*
 * Contract for moving, zooming and framing the map camera, and for the navigation view mode flag,
 * the lock handler and inset padding. BaseCameraController supplies the shared state, and only its
 * subclasses can set navigationViewModeActive.
 */
package net.ixdavel.pellatia.map.infrastructure.camera

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate
import net.ixdavel.pellatia.map.infrastructure.FollowerModeChangeListener

interface CameraController {
    companion object {
        const val ZOOM_LEVEL_DEFAULT = 14.0
    }

    fun addFollowerModeChangeListener(followerModeChangeListener: FollowerModeChangeListener)

    fun animateCamera(cameraUpdate: CameraUpdate)

    /**
     * For a one-argument call, Kotlin picks the overload without default parameters. This version
     * therefore runs only when a listener, possibly null, is passed explicitly. The same holds for
     * moveCamera.
     */
    fun animateCamera(cameraUpdate: CameraUpdate, cameraUpdateListener: CameraUpdateListener? = null)

    fun moveCamera(cameraUpdate: CameraUpdate)

    fun moveCamera(cameraUpdate: CameraUpdate, cameraUpdateListener: CameraUpdateListener? = null)

    fun animateCurrentPosition(padding: CameraUpdate.Padding)

    fun animateCurrentPosition()

    fun rotateTheMapToNorth(duration: Duration)

    fun setZoom(zoom: Double)

    fun setZoom(zoom: Double, duration: Duration)

    fun showAllOfGeoPositions(
        latLngs: List<LatLng>,
        padding: CameraUpdate.Padding,
    )

    fun showAllOfGeoPositions(latLngs: List<LatLng>)

    fun zoomIn()

    fun zoomOut()

    fun enableNavigationViewMode()

    fun disableNavigationViewMode()

    val navigationViewModeActive: Boolean

    fun getCameraUpdate(): CameraUpdate

    fun getCameraUpdateBuilderForBoundingBox(latLngs: List<LatLng>): CameraUpdateBuilder

    fun getCameraUpdateBuilderForBoundingBox(
        latLngs: List<LatLng>,
        padding: CameraUpdate.Padding,
    ): CameraUpdateBuilder

    /**
     * Zoom and rotation are nullable, so callers must handle a camera that cannot report them.
     */
    fun getZoom(): Double?

    fun getRotation(): Double?

    var cameraLockHandler: CameraLockHandler?

    fun getInsetPadding(): CameraUpdate.Padding

    fun setInsetPadding(padding: CameraUpdate.Padding)

    /**
     * Passed as an optional listener to animateCamera and moveCamera; only onStart receives the
     * CameraUpdate.
     */
    interface CameraUpdateListener {

        fun onStart(cameraUpdate: CameraUpdate)

        fun onFinish()

        fun onCancel()
    }
}
