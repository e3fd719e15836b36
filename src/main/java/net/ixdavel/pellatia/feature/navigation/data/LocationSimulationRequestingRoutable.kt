/*
 * Marks a Routable that can carry a location simulation request, which StartNavigationUseCase
 * starts before navigating.
 */
package net.ixdavel.pellatia.feature.navigation.data

import net.ixdavel.multiplatform.location.simulation.data.model.LocationSimulationRequest
import net.ixdavel.multiplatform.navigation.model.Routable

@Deprecated("Should be superseded by the Destination object")
interface LocationSimulationRequestingRoutable : Routable {

    /**
     * When null, no simulation is started.
     */
    val locationSimulationRequest: LocationSimulationRequest?
}
