/*
 * Holds one fixed coordinate as the simulated location until it is stopped, with no timer or
 * coroutine. startSimulation stamps the request's coordinate with the current time and assigns it,
 * notifying listeners once; stopSimulation sets it to null and notifies them again.
 */
package net.ixdavel.multiplatform.location.simulation.domain.simulator

import kotlin.properties.Delegates
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.units.Timestamp
import net.ixdavel.multiplatform.location.simulation.LocationSimulationUpdateListener
import net.ixdavel.multiplatform.location.simulation.data.model.LocationSimulationRequest

public class StaticLocationSimulator : LocationSimulator<LocationSimulationRequest.StaticLocation> {

    private val listeners = mutableSetOf<LocationSimulationUpdateListener>()

    public override var isActive: Boolean = false
        private set

    /**
     * Fires on every assignment, including a repeated start with the same coordinate, and iterates
     * over a copy of the listener set.
     */
    public override var currentLocation: Location? by Delegates.observable(null) { _, oldLocation, newLocation ->
        listeners.toList().forEach { listener ->
            listener.onLocationSimulationUpdated(location = newLocation)
        }
    }
        private set

    /**
     * isActive is set before the location, so listeners called by the assignment already see it as
     * true.
     */
    public override fun startSimulation(request: LocationSimulationRequest.StaticLocation) {
        isActive = true
        currentLocation = Location(
            provider = "static-location-simulator",
            timestamp = Timestamp.now().wholeMilliseconds(),
            latLng = request.latLng
        )
    }

    public override fun stopSimulation() {
        isActive = false
        currentLocation = null
    }

    public fun addLocationUpdateListener(listener: LocationSimulationUpdateListener) {
        listeners.add(listener)
    }

    public fun removeLocationUpdateListener(listener: LocationSimulationUpdateListener) {
        listeners.remove(listener)
    }
}
