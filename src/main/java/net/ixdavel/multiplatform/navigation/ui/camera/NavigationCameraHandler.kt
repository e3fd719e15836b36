package net.ixdavel.multiplatform.navigation.ui.camera

/**
 * Moves the camera along with the navigation while tracking is active, and tells listeners of
 * each camera update and of tracking starting and stopping.
 */
interface NavigationCameraHandler {

    val cameraTrackingActive: Boolean

    fun startCameraTracking()

    fun stopCameraTracking()

    fun addCameraTrackingListener(cameraTrackingListener: CameraTrackingListener)

    fun removeCameraTrackingListener(cameraTrackingListener: CameraTrackingListener)

    fun addCameraUpdateListener(cameraUpdateListener: CameraUpdateListener)

    fun removeCameraUpdateListener(cameraUpdateListener: CameraUpdateListener)

    fun interface CameraTrackingListener {
        fun onCameraTrackingStateChanged(active: Boolean)
    }

    fun interface CameraUpdateListener {
        fun onCameraUpdateReady(cameraUpdate: CameraUpdate)
    }
}
