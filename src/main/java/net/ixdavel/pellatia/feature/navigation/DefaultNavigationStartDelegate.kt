/*
 * Starts navigation through the NavigationSdk, filling in a default vehicle config when none is
 * passed and always attaching the current route options. Both defaults are read from their
 * providers through getters on every call, so a change in the providers applies to the next start
 * without rebuilding the delegate.
 */
package net.ixdavel.pellatia.feature.navigation

import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.routing.RouteOptions
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig
import net.ixdavel.pellatia.feature.navigation.options.RouteOptionsProvider
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider

open class DefaultNavigationStartDelegate(
    private val navigationSdk: NavigationSdk,
    private val vehicleConfigProvider: VehicleConfigProvider,
    private val routeOptionsProvider: RouteOptionsProvider,
) : NavigationStartDelegate {

    private val defaultVehicleConfig: VehicleConfig
        get() = vehicleConfigProvider.getVehicleConfig()

    private val routeOptions: RouteOptions
        get() = routeOptionsProvider.routeOptions

    override fun startNavigation(
        routable: Routable,
        vehicleConfig: VehicleConfig?
    ) {
        navigationSdk.startNavigation(routable, vehicleConfig ?: defaultVehicleConfig, routeOptions)
    }

    override fun startNavigation(
        stops: List<Routable>,
        vehicleConfig: VehicleConfig?
    ) {
        navigationSdk.startNavigation(stops, vehicleConfig ?: defaultVehicleConfig, routeOptions)
    }

    /**
     * A ready Route is passed with its sessionId and no vehicle config, so the vehicle config
     * provider is not consulted here.
     */
    override fun startNavigation(route: Route, sessionId: String?) {
        navigationSdk.startNavigation(route, sessionId, routeOptions)
    }
}
