package net.ixdavel.pellatia.ui

import net.ixdavel.multiplatform.core.units.Duration

/**
 * Keeps touches away from the map for a while, for example while the camera or the toolbar
 * moves.
 */
interface MapTouchBlockHandler {
    fun blockMapTouchForDuration(duration: Duration)
}
