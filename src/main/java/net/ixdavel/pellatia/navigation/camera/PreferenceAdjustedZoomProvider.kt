/*
 * Adjusts the zoom level that the wrapped provider computes for a speed by an offset the user
 * chose in the settings.
 */
package net.ixdavel.pellatia.navigation.camera

import android.content.Context
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.ui.camera.zoom.ZoomProvider
import net.ixdavel.pellatia.navigation.R
import net.ixdavel.pellatia.core.persistence.PreferenceManager

class PreferenceAdjustedZoomProvider(private val routingEventAwareZoomProvider: ZoomProvider,
                                     private val context: Context) : ZoomProvider {

    /**
     * The stored setting is read again on every access. Setting 0 gives +1 and setting 2 gives -1.
     * Setting 1, which is the default when unset, or any other value gives 0. For example, a
     * wrapped result of 15.0 with setting 2 becomes 14.0.
     */
    private val zoomOffset: Float
        get() = when (PreferenceManager.getInt(context.getString(R.string.key_settings_zoom_offset), 1)) {
            0 -> 1f
            2 -> -1f
            else -> 0f
        }

    override fun convert(speed: Speed): Double {
        return routingEventAwareZoomProvider.convert(speed) + zoomOffset
    }
}
