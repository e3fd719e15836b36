/*
 * Immutable inputs of a route preview: an optional origin, ordered stops, and vehicle and route
 * options kept twice, as the user's choice and as the settings value.
 */
package net.ixdavel.pellatia.feature.preview.data.model

import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.RouteOptions
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig

/**
 * As a data class, its equals, hashCode and copy cover all eight fields.
 */
data class PreviewConfiguration(
    val origin: Routable?,
    val stops: List<Routable>,
    val userChosenVehicleConfig: VehicleConfig,
    val settingsVehicleConfig: VehicleConfig,
    val userChosenRouteOptions: RouteOptions,
    val settingsRouteOptions: RouteOptions,
    val selectedJourneyIndex: Int,
    val showMultipleJourneysIndicator: Boolean
)
