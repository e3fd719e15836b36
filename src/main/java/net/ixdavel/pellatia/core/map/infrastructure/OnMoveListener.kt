package net.ixdavel.pellatia.core.map.infrastructure

import net.ixdavel.multiplatform.core.units.Duration

/**
 * onMoveBegin()
 * This callback is triggered when the map is pushed, dragged or rotated.
 *
 * onMove()
 * This callback is triggered periodically while the camera moves. This method is
 * useful for tracking the camera while it is moving.
 *
 * onMoveEnd()
 * This callback is triggered when the map is no longer moving. This method is
 * useful for making decisions based on the result of a camera animation.
 */
interface OnMoveListener {
    fun onMoveBegin()
    /**
     * Called periodically between onMoveBegin and onMoveEnd, each time with the current
     * moveDuration.
     */
    fun onMove(moveDuration: Duration)
    fun onMoveEnd()
}
