/*
 * Holds the current preview configuration and pushes every new value to registered listeners. Each
 * update method replaces the whole value with a copy that differs in one field. Listeners
 * therefore always receive a complete configuration rather than a single changed field. A listener
 * hears only about assignments made after it was added.
 */
package net.ixdavel.pellatia.feature.preview.domain.repository

import kotlin.properties.Delegates

import net.ixdavel.multiplatform.navigation.routing.RouteOptions
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig
import net.ixdavel.pellatia.feature.preview.data.model.PreviewConfiguration

class PreviewConfigurationRepository {
    /**
     * Provide information about the current vehicle config, route options and type of route
     */
    var previewConfiguration: PreviewConfiguration? by Delegates.observable(null) { _, _, _ ->
        listeners.forEach {
            it.onPreviewConfigurationChanged(previewConfiguration)
        }
    }

    /**
     * mutableSetOf keeps insertion order and ignores a listener added twice, so each listener is
     * called once per change, in the order it was added.
     */
    private val listeners = mutableSetOf<OnPreviewConfigurationChangedListener>()

    fun updatePreviewConfiguration(configuration: PreviewConfiguration?) {
        previewConfiguration = configuration
    }

    fun updateActiveVehicleConfig(vehicleConfig: VehicleConfig) {
        previewConfiguration = previewConfiguration?.copy(userChosenVehicleConfig = vehicleConfig)
    }

    fun updateActiveRouteOptions(routeOptions: RouteOptions) {
        previewConfiguration = previewConfiguration?.copy(userChosenRouteOptions = routeOptions)
    }

    fun updateSelectedJourneyIndex(index: Int) {
        previewConfiguration = previewConfiguration?.copy(selectedJourneyIndex = index)
    }

    fun updateShowMultipleJourneysIndicator(showMultipleJourneyIndicator: Boolean) {
        previewConfiguration = previewConfiguration?.copy(
            showMultipleJourneysIndicator = showMultipleJourneyIndicator
        )
    }

    fun addOnPreviewConfigurationChangedListener(listener: OnPreviewConfigurationChangedListener) {
        listeners.add(listener)
    }

    fun removeOnPreviewConfigurationChangedListener(listener: OnPreviewConfigurationChangedListener) {
        listeners.remove(listener)
    }

    interface OnPreviewConfigurationChangedListener {
        fun onPreviewConfigurationChanged(previewConfiguration: PreviewConfiguration?)
    }
}
