/*
 * Holds one camera target and its framing; both CameraUpdate and its nested Padding freeze
 * themselves in init, so every instance is frozen once constructed.
 */
package net.ixdavel.multiplatform.navigation.ui.camera

import net.ixdavel.multiplatform.core.Freezable
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration

/**
 * zoom, tilt and bearing may be null, and a null zoom leaves the provider's stored zoom unchanged.
 */
data class CameraUpdate(
    val latLng: LatLng,
    val zoom: Double? = 0.0,
    val tilt: Double? = 0.0,
    val bearing: Double? = 0.0,
    val dismissible: Boolean = true,
    val duration: Duration? = null,
    val padding: Padding = Padding(),
) : Freezable() {
    data class Padding(
        val left: Int = 0,
        val top: Int = 0,
        val right: Int = 0,
        val bottom: Int = 0,
    ) : Freezable() {
        init {
            freezeObject()
        }
    }

    init {
        freezeObject()
    }
}
