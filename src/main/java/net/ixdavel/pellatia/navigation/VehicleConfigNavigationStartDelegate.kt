/*
 * Forwards each of the three ways to start navigation to NavigationSdk, attaching a vehicle config
 * taken from the provider.
 */
package net.ixdavel.pellatia.navigation

import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig
import net.ixdavel.pellatia.navigation.vehicle.VehicleConfigProvider

/**
 * Uses vehicle config to start navigation through [NavigationSdk]
 */
open class VehicleConfigNavigationStartDelegate(
    private val navigationSdk: NavigationSdk,
    private val vehicleConfigProvider: VehicleConfigProvider
) : NavigationStartDelegate {

    /**
     * The config is fetched on every start rather than cached, so each navigation uses whatever
     * the provider returns at that moment.
     */
    private fun getVehicleConfig(): VehicleConfig = vehicleConfigProvider.getVehicleConfig()

    override fun startNavigation(routable: Routable) {
        navigationSdk.startNavigation(routable, getVehicleConfig())
    }

    override fun startNavigation(stops: List<Routable>) {
        navigationSdk.startNavigation(stops, getVehicleConfig())
    }

    /**
     * sessionId may be null and is passed to the SDK exactly as given.
     */
    override fun startNavigation(route: Route, sessionId: String?) {
        navigationSdk.startNavigation(route, sessionId, getVehicleConfig())
    }
}
