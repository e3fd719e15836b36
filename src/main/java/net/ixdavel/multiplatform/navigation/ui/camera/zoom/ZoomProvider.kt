package net.ixdavel.multiplatform.navigation.ui.camera.zoom

import net.ixdavel.multiplatform.core.units.Speed

/**
 * The map zoom level for a speed: the faster, the farther out.
 */
fun interface ZoomProvider {

    fun convert(speed: Speed): Double
}
