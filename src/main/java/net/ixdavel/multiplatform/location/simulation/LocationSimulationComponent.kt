/*
 * Puts two location simulators, one that follows a route and one that holds a static location,
 * behind a single API. Starting a simulation first asks both simulators to stop, then hands the
 * request to the simulator that matches its subtype. Each simulator reports to one internal
 * delegate listener, and the delegate passes every update on to the listeners registered here.
 * Location queries prefer the route-following simulator when it is active.
 */
package net.ixdavel.multiplatform.location.simulation

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.location.simulation.data.model.LocationSimulationRequest
import net.ixdavel.multiplatform.location.simulation.domain.simulator.RouteFollowingLocationSimulator
import net.ixdavel.multiplatform.location.simulation.domain.simulator.StaticLocationSimulator
import net.ixdavel.multiplatform.navigation.NavigationSdk

public class LocationSimulationComponent(
    private val routeFollowingLocationSimulator: RouteFollowingLocationSimulator,
    private val staticLocationSimulator: StaticLocationSimulator
) {

    /**
     * This is a plain mutable set, so adding the same listener twice keeps a single entry.
     */
    private val listeners = mutableSetOf<LocationSimulationUpdateListener>()
    private val delegatingLocationSimulationUpdateListener =
        object : LocationSimulationUpdateListener {
            override fun onLocationSimulationUpdated(location: Location?) {
                // Iterating over a copy lets a listener add or remove listeners during its
                // callback without a ConcurrentModificationException on the set.
                listeners.toList().forEach { it.onLocationSimulationUpdated(location) }
            }
        }

    /**
     * Registering here means updates from either simulator reach this component from construction
     * on. The delegate reads the listener set again on each call.
     */
    init {
        routeFollowingLocationSimulator.addLocationUpdateListener(
            delegatingLocationSimulationUpdateListener
        )
        staticLocationSimulator.addLocationUpdateListener(delegatingLocationSimulationUpdateListener)
    }

    @JvmOverloads
    public constructor(
        navigationSdk: NavigationSdk,
        simulationDispatcher: CoroutineDispatcher = Dispatchers.IO
    ) : this(
        navigationSdk,
        CoroutineScope(simulationDispatcher)
    )

    /**
     * Builds both simulators. Only the route-following simulator receives the navigation SDK and
     * the scope.
     */
    public constructor(
        navigationSdk: NavigationSdk,
        simulationScope: CoroutineScope
    ) : this(
        routeFollowingLocationSimulator = RouteFollowingLocationSimulator(
            navigationSdk,
            simulationScope
        ),
        staticLocationSimulator = StaticLocationSimulator()
    )

    public fun isSimulationActive(): Boolean =
        routeFollowingLocationSimulator.isActive || staticLocationSimulator.isActive

    /**
     * If both simulators report active, the route-following location wins. If neither is active,
     * the result is null.
     */
    public fun getCurrentLocation(): Location? =
        if (routeFollowingLocationSimulator.isActive) {
            routeFollowingLocationSimulator.currentLocation
        } else if (staticLocationSimulator.isActive) {
            staticLocationSimulator.currentLocation
        } else {
            null
        }

    public fun startSimulation(request: LocationSimulationRequest) {
        // Both simulators are asked to stop before dispatch, whichever kind ran before, so
        // switching from a static location to a route does not leave the old simulator running.
        stopSimulation()
        when (request) {
            is LocationSimulationRequest.FollowRoute -> {
                routeFollowingLocationSimulator.startSimulation(request)
            }

            is LocationSimulationRequest.StaticLocation -> {
                staticLocationSimulator.startSimulation(request)
            }
        }
    }

    /**
     * Calls stop on both simulators without first checking which one is active.
     */
    public fun stopSimulation() {
        routeFollowingLocationSimulator.stopSimulation()
        staticLocationSimulator.stopSimulation()
    }

    public fun addLocationSimulationUpdateListener(listener: LocationSimulationUpdateListener) {
        listeners.add(listener)
    }

    public fun removeLocationSimulationUpdateListener(listener: LocationSimulationUpdateListener) {
        listeners.remove(listener)
    }

}
