/*
 * Acts as a LocationProvider that merges a real provider with the simulation component. While a
 * simulation is active, only simulated locations are published; otherwise only real ones are. Both
 * sources feed updateLocation, which stores the chosen value in lastKnownLocation, and the
 * observable delegate then notifies listeners. Start and stop calls go straight to the real
 * provider, while simulation is controlled through the component.
 */
package net.ixdavel.multiplatform.location.simulation

import kotlin.properties.Delegates
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.location.LocationProvider

public class SimulatingLocationProvider(
    private val locationSimulationComponent: LocationSimulationComponent,
    private val locationProvider: LocationProvider,
) : LocationProvider {

    /**
     * Listeners are notified on every non-null assignment, even if it equals the previous value.
     * Assigning null clears the stored location without notifying anyone.
     */
    override var lastKnownLocation: Location? by Delegates.observable<Location?>(null) { _, _, newValue ->
        newValue?.let { location ->
            listeners.toList().forEach { listener -> listener.onLocationUpdated(location) }
        }
    }
        private set

    private val locationProviderLocationUpdateListener =
        object : LocationProvider.LocationUpdateListener {
            override fun onLocationUpdated(location: Location) {
                updateLocation(location, LocationSource.REAL)
            }
        }

    private val locationSimulationComponentLocationUpdateListener =
        object : LocationSimulationUpdateListener {
            override fun onLocationSimulationUpdated(location: Location?) {
                updateLocation(location, LocationSource.SIMULATION)
            }
        }

    /**
     * It is declared before the init block, so it is already initialized if a callback fires
     * during registration. Kotlin runs property initializers and init blocks in declaration order.
     */
    private val listeners = mutableSetOf<LocationProvider.LocationUpdateListener>()

    init {
        locationProvider.addLocationUpdateListener(locationProviderLocationUpdateListener)
        locationSimulationComponent.addLocationSimulationUpdateListener(
            locationSimulationComponentLocationUpdateListener
        )
    }

    /**
     * Reports active when either the real provider is active or a simulation is running.
     */
    override val active: Boolean
        get() = locationProvider.active || locationSimulationComponent.isSimulationActive()

    private fun isSimulating(): Boolean = locationSimulationComponent.isSimulationActive()

    /**
     * Only the real provider is started. Simulated updates arrive through the component's listener
     * whether or not this is called.
     */
    override fun startLocationUpdates() = locationProvider.startLocationUpdates()

    override fun stopLocationUpdates() = locationProvider.stopLocationUpdates()

    override fun addLocationUpdateListener(locationUpdateListener: LocationProvider.LocationUpdateListener) {
        listeners.add(locationUpdateListener)
    }

    override fun removeLocationUpdateListener(locationUpdateListener: LocationProvider.LocationUpdateListener) {
        listeners.remove(locationUpdateListener)
    }

    // Only locations from the currently relevant source are forwarded.
    internal fun updateLocation(location: Location?, source: LocationSource) {
        // For example, while a static simulation runs, a real fix is dropped and the simulator's
        // update is stored, even a null one. After stopSimulation, real fixes are stored again.
        when (source) {
            LocationSource.REAL -> {
                if (!isSimulating()) {
                    lastKnownLocation = location
                }
            }

            LocationSource.SIMULATION -> {
                if (isSimulating()) {
                    lastKnownLocation = location
                }
            }
        }
    }

    /**
     * Tags the origin of an update so updateLocation can decide whether to keep it.
     */
    public enum class LocationSource { REAL, SIMULATION }

}
