package net.ixdavel.design.organisms.bottomsheet.scaffold

/**
 * Scope for issuing offset changes during a drag; velocity is optional and defaults to zero.
 */
interface AnchoredDragScope {
    /**
     * Assign a new value for an offset value.
     *
     * @param newOffset The new offset being requested.
     * @param lastKnownVelocity The last known velocity. Defaults to `0`.
     */
    fun dragTo(newOffset: Float, lastKnownVelocity: Float = 0f)
}
