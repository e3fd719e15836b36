/*
 * Merges several location sources for the car screen into one LocationProvider and fans their
 * updates out to its own listener set. Normally it starts and stops the hardware, predicted and
 * fused GPS providers together. When the navigation manager reports auto drive, it stops them and
 * forwards fixes from the location simulator instead. initLocationProvider must run first: it
 * registers with the navigation manager and the hardware provider, hands the CarContext to the
 * hardware provider and pushes the last known fix to current listeners.
 */
package net.ixdavel.androidauto.location

import androidx.car.app.CarContext
import net.ixdavel.androidauto.NavigationManagerDelegate
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.location.LocationProvider

internal class AndroidAutoLocationProvider(
    private val hardwareLocationProvider: LocationProvider,
    private val predictedLocationProvider: LocationProvider,
    private val fusedGpsLocationProvider: LocationProvider,
    private val locationSimulator: LocationSimulator,
    private val navigationManager: NavigationManagerDelegate
) : LocationProvider, NavigationManagerDelegate.AutoDriveListener,
    LocationProvider.LocationUpdateListener {

    private var alive = false
    private val listeners: MutableSet<LocationProvider.LocationUpdateListener> = mutableSetOf()
    /**
     * Records whether this provider is registered with the simulator, so stopLocationUpdates only
     * stops and unregisters it after onAutoDriveEnabled has started it.
     */
    private var simulationRunning = false

    override val active: Boolean
        get() = alive

    /**
     * Prefers the car hardware fix and falls back to fused GPS; predicted and simulated positions
     * are not returned here.
     */
    override val lastKnownLocation: Location?
        get() = hardwareLocationProvider.lastKnownLocation ?: fusedGpsLocationProvider.lastKnownLocation

    override fun onAutoDriveEnabled() {
        // Stopping first halts the real sources and any earlier simulation before the simulator
        // listener is added.
        stopLocationUpdates()
        locationSimulator.addLocationUpdateListener(this)
        locationSimulator.startSimulation()
        simulationRunning = true
        // The predicted provider is restarted after the stop, so during auto drive it runs
        // alongside the simulator while hardware and GPS stay stopped.
        predictedLocationProvider.startLocationUpdates()
        alive = true
    }

    fun initLocationProvider(carContext: CarContext) {
        attachListeners()
        initHardwareLocationProvider(carContext)
        // Listeners added before this call get an immediate fix if hardware or GPS already had
        // one; if neither had one, nothing is sent.
        lastKnownLocation
            ?.also { location ->
                listeners.forEach { it.onLocationUpdated(location) }
            }
    }

    private fun attachListeners() {
        navigationManager.addNavigationManagerListener(this)
        hardwareLocationProvider.addLocationUpdateListener(this)
    }

    private fun initHardwareLocationProvider(carContext: CarContext) {
        // Only a CarHardwareLocationProvider takes the CarContext; any other implementation is
        // left as it is.
        if (hardwareLocationProvider is CarHardwareLocationProvider) {
            hardwareLocationProvider.initCarHardwareLocationProvider(carContext)
        }
    }

    override fun addLocationUpdateListener(locationUpdateListener: LocationProvider.LocationUpdateListener) {
        // Backed by a set, so adding the same listener twice still delivers each fix once.
        listeners.add(locationUpdateListener)
    }

    override fun removeLocationUpdateListener(locationUpdateListener: LocationProvider.LocationUpdateListener) {
        listeners.remove(locationUpdateListener)
    }

    override fun startLocationUpdates() {
        hardwareLocationProvider.startLocationUpdates()
        predictedLocationProvider.startLocationUpdates()
        fusedGpsLocationProvider.startLocationUpdates()
        alive = true
    }

    override fun stopLocationUpdates() {
        hardwareLocationProvider.stopLocationUpdates()
        fusedGpsLocationProvider.stopLocationUpdates()
        predictedLocationProvider.stopLocationUpdates()
        if (simulationRunning) {
            locationSimulator.stopSimulation()
            locationSimulator.removeLocationUpdateListener(this)
            simulationRunning = false
        }
        alive = false
    }

    override fun onLocationUpdated(location: Location) {
        listeners.forEach { it.onLocationUpdated(location) }
    }
}
