package net.ixdavel.multiplatform.navigation.ui.camera

import net.ixdavel.multiplatform.core.time.Time
import net.ixdavel.multiplatform.core.time.TimeProvider

/**
 * The wall clock, for the camera component's predictions.
 */
internal class BaseCameraComponentTimeProvider : TimeProvider {

    override val currentTimeMillis: Long
        get() = Time.currentTimeMs
}
