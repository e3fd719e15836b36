package net.ixdavel.pellatia.core.map.infrastructure

/**
 * onCameraMove()
 * Get called while the camera is in motion for any animation or user gesture on map
 */
interface OnCameraMoveListener {
    /**
     * Fires repeatedly while the camera moves, so work here should stay short.
     */
    fun onCameraMove()
}
