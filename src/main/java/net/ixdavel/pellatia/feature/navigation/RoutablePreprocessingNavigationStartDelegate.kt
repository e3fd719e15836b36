/*
 * Wraps another NavigationStartDelegate so that a single routable can be rewritten before
 * navigation starts. Stop lists and routes pass straight through unchanged.
 */
package net.ixdavel.pellatia.feature.navigation

import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig

class RoutablePreprocessingNavigationStartDelegate(
    private val navigationStartDelegate: NavigationStartDelegate,
    private val processors: List<Processor>
) : NavigationStartDelegate {
    /**
     * A processor claims a routable through canProcess and hands its result to onHandled.
     * Navigation starts only when onHandled is called, once for each call.
     */
    interface Processor {
        fun canProcess(routable: Routable): Boolean
        fun process(routable: Routable, onHandled: (Routable) -> Unit)
    }

    override fun startNavigation(routable: Routable, vehicleConfig: VehicleConfig?) {
        // Only the first processor in list order whose canProcess returns true runs. If none
        // matches, the original routable is passed on unchanged with the same vehicle config.
        processors.firstOrNull { it.canProcess(routable) }?.let { processor ->
            processor.process(routable) { handled ->
                navigationStartDelegate.startNavigation(handled, vehicleConfig)
            }
        } ?: navigationStartDelegate.startNavigation(routable, vehicleConfig)
    }

    override fun startNavigation(stops: List<Routable>, vehicleConfig: VehicleConfig?) {
        navigationStartDelegate.startNavigation(stops, vehicleConfig)
    }

    override fun startNavigation(route: Route, sessionId: String?) {
        navigationStartDelegate.startNavigation(route, sessionId)
    }
}
