/*
 * Keeps map style layers for 3D buildings, house numbers, traffic lights and incidents in step
 * with stored preferences and the current location provider. updateVisibility reapplies every
 * layer when the map becomes ready, when one of the four watched preferences changes, or when a
 * location update reports a different provider. It reads the style only through a Mapbox map view.
 * Without that view or a loaded style it makes no changes, so a later trigger has to reapply the
 * settings.
 */
package net.ixdavel.pellatia.map

import android.content.Context

import com.mapbox.mapboxsdk.style.layers.Property.NONE
import com.mapbox.mapboxsdk.style.layers.Property.VISIBLE
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.visibility

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.navigation.location.LocationUpdateListener
import net.ixdavel.pellatia.core.map.infrastructure.MapViewProvider
import net.ixdavel.pellatia.core.map.infrastructure.OnMapReadyListener
import net.ixdavel.pellatia.core.map.mapbox.MapboxMapView
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.core.persistence.PreferenceProvider
import net.ixdavel.pellatia.feature.navigation.R

/**
 * Toggles the visibility of layers inside the map style according
 * to the settings set in the application
 */
class PreferenceLayerVisibilityHandler(private val context: Context, private val mapViewProvider: MapViewProvider) : PreferenceProvider.OnPellatiaPreferenceChangeListener, OnMapReadyListener,
    LocationUpdateListener {

    /**
     * Provider of the most recent location, null until the first update arrives.
     */
    private var locationProvider: String? = null

    private fun setLocationProvider(value: String?) {
        // Updates carrying the same provider return early, so the style is not rewritten on every
        // location fix.
        if (locationProvider != value) {
            locationProvider = value
            updateVisibility()
        }
    }

    private val buildings: Boolean
        get() {
            val show3DBuildings = PreferenceManager.getBoolean(R.string.key_settings_3d_building, true)
            return when (locationProvider) {
                // With the "beacon" or "hybrid" provider, 3D buildings stay hidden even when the
                // setting is on.
                LOCATION_PROVIDER_BEACON, LOCATION_PROVIDER_HYBRID -> false
                else -> show3DBuildings
            }
        }

    private val houseNumbers: Boolean
        get() = PreferenceManager.getBoolean(R.string.key_settings_show_house_numbers, true)

    private val incidents: Boolean
        get() = PreferenceManager.getBoolean(R.string.key_settings_map_traffic_incidents, true)

    private val trafficLights: Boolean
        get() = PreferenceManager.getBoolean(R.string.key_settings_show_traffic_lights_on_map, true)

    override fun onMapReady() {
        updateVisibility()
    }

    override fun onPreferenceChanged(key: String?) {
        // Any key other than these four is ignored.
        val handledKeysStringRes = listOf(
            R.string.key_settings_3d_building,
            R.string.key_settings_show_house_numbers,
            R.string.key_settings_map_traffic_incidents,
            R.string.key_settings_show_traffic_lights_on_map
        )
        // The resource ids are resolved to strings, because the listener receives the key text and
        // not a resource id.
        val keyStringRes = handledKeysStringRes.find { context.getString(it) == key }
        if (keyStringRes != null) {
            updateVisibility()
        }
    }

    private fun updateVisibility() {
        val map = when (val mapView = mapViewProvider.mapView) {
            is MapboxMapView -> mapView.mapboxMap
            else -> null
        }
        // Returns early when the view is not a MapboxMapView or the style has not loaded yet.
        val style = map?.style ?: return

        // A layer missing from the style is skipped through the safe call.
        style.getLayer("building-extrusion")?.setProperties(visibility(buildings.visibility))
        style.getLayer("place_housenum_label")?.setProperties(visibility(houseNumbers.visibility))
        style.getLayer("traffic-lights")?.setProperties(visibility(trafficLights.visibility))

        // Matches by substring, so every incident line and icon layer is covered, but ids
        // containing "focused-", such as "focused-INCIDENT-line-layer", keep their visibility.
        style.layers.filter {
            (it.id.contains("INCIDENT-line-layer") || it.id.contains("INCIDENT-icon-layer")) && !it.id.contains("focused-")
        }.forEach { it.setProperties(visibility(incidents.visibility)) }
    }

    /**
     * true maps to VISIBLE and false to NONE. Every preference here defaults to true, so layers
     * are shown unless switched off.
     */
    private val Boolean.visibility: String
        get() = if (this) VISIBLE else NONE

    override fun onLocationUpdated(location: Location) {
        setLocationProvider(location.provider)
    }

    private companion object {
        private const val LOCATION_PROVIDER_BEACON = "beacon"
        private const val LOCATION_PROVIDER_HYBRID = "hybrid"
    }
}
