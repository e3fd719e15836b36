/*
 * Shifts the zoom from the wrapped provider by a user-chosen offset read from preferences.
 */
package net.ixdavel.pellatia.feature.navigation.camera

import android.content.Context

import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.ui.camera.zoom.ZoomProvider
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.feature.navigation.R

class PreferenceAdjustedZoomProvider(
    private val routingEventAwareZoomProvider: ZoomProvider,
    private val context: Context
) : ZoomProvider {

    // Maps the stored zoom setting (0, 1, 2) to a zoom level offset
    private val zoomOffset: Float
        get() {
            // Read on each access, so a changed setting applies on the next convert without
            // rebuilding the provider. An unset key yields 1, which means no offset.
            val zoomOffsetId = PreferenceManager.getInt(
                context.getString(R.string.key_settings_zoom_offset),
                1
            )

            // Unknown stored values fall back to a zero offset, the same as the default.
            return when (zoomOffsetId) {
                0 -> 1f
                1 -> 0f
                2 -> -1f
                else -> 0f
            }
        }

    override fun convert(speed: Speed): Double {
        // For example, if the wrapped provider returns 17.0 and the setting is 2, the result is
        // 16.0; setting 0 gives 18.0.
        return routingEventAwareZoomProvider.convert(speed) + zoomOffset
    }
}
