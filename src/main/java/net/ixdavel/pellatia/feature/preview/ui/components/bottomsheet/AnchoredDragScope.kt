/*
 * Lets drag logic move the anchored offset, optionally reporting velocity.
 */
package net.ixdavel.pellatia.feature.preview.ui.components.bottomsheet

interface AnchoredDragScope {
    fun dragTo(newOffset: Float, lastKnownVelocity: Float = 0f)
}
