package net.ixdavel.pellatia.core.map.infrastructure

/**
 * onCameraIdle()
 * Get called when the camera animation finishes
 */
interface OnCameraIdleListener {
    /**
     * Register through MapView.addOnCameraIdleListener and remove with the matching call.
     */
    fun onCameraIdle()
}
