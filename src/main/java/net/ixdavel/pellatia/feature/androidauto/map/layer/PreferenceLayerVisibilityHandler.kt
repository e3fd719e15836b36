/*
 * Holds the attached surface weakly and reads the style through it each time, so it never keeps a
 * detached surface alive. Attaching applies the current preference at once. A later preference
 * change re-applies it only while a surface is attached, because the key is resolved through that
 * surface's car context.
 */
package net.ixdavel.pellatia.feature.androidauto.map.layer

import androidx.car.app.CarContext

import com.mapbox.maps.Style
import com.mapbox.maps.extension.androidauto.MapboxCarMapObserver
import com.mapbox.maps.extension.androidauto.MapboxCarMapSurface
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

import java.lang.ref.WeakReference

import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.core.persistence.PreferenceProvider
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.feature.androidauto.R

/**
 * Shows or hides the house-number label layer to match the preference. This happens when the
 * surface is attached and again whenever that preference changes.
 */
class PreferenceLayerVisibilityHandler : MapboxCarMapObserver,
    PreferenceProvider.OnPellatiaPreferenceChangeListener {

    /**
     * Cleared on detach, which makes later preference changes a no-op until the next attach.
     */
    private var mapboxCarMapSurface: WeakReference<MapboxCarMapSurface>? = null

    private fun getContext(): CarContext? {
        return mapboxCarMapSurface?.get()?.carContext
    }

    private fun getStyle(): Style? {
        return mapboxCarMapSurface?.get()?.mapSurface?.mapboxMap?.style
    }

    private val showHouseNumbers: Boolean
        get() {
            // Defaults to true, so house numbers show when the preference has never been set.
            return PreferenceManager.getBoolean(R.string.key_settings_show_house_numbers, true)
        }

    override fun onAttached(mapboxCarMapSurface: MapboxCarMapSurface) {
        this.mapboxCarMapSurface = WeakReference(mapboxCarMapSurface)
        updateVisibility()
    }

    override fun onDetached(mapboxCarMapSurface: MapboxCarMapSurface) {
        this.mapboxCarMapSurface = null
    }

    private fun updateVisibility() {
        // If either the style or the named layer is missing, nothing changes and no error is
        // raised.
        getStyle()?.let { style ->
            val layer: Layer? = style.getLayer("place_housenum_label")
            layer?.visibility(
                if (showHouseNumbers) {
                    Visibility.VISIBLE
                } else {
                    Visibility.NONE
                }
            )
        }
    }

    override fun onPreferenceChanged(key: String) {
        val context = getContext()
        // Keys for other preferences are ignored, as is any change that arrives while no context
        // is available.
        if (context != null && ResourceUtils.getString(context, R.string.key_settings_show_house_numbers) == key) {
            updateVisibility()
        }
    }

}
