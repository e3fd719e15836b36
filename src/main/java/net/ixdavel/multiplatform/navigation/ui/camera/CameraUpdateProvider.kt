package net.ixdavel.multiplatform.navigation.ui.camera

/**
 * Computes where the camera should be now.
 */
fun interface CameraUpdateProvider {

    @Throws(Exception::class)
    fun getCameraUpdate(): CameraUpdate
}
