/*
 * Merges car hardware locations, fused GPS locations, a route simulator and stored locations
 * behind one LocationProvider. In normal mode it listens to both real providers, and each of their
 * updates is passed on as the best available location. startAutoDrive stops the real providers and
 * forwards the simulator's positions instead. stopLocationUpdates ends either mode.
 */
package net.ixdavel.pellatia.core.location.provider

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.location.LocationProvider
import net.ixdavel.pellatia.core.location.persistence.LocationStorage
import net.ixdavel.pellatia.core.location.simulation.LocationSimulator

class AndroidAutoLocationProvider(
    private val carHardwareLocationProvider: LocationProvider,
    private val fusedGpsLocationProvider: LocationProvider,
    private val locationSimulator: LocationSimulator,
    private val locationStorage: LocationStorage
) : LocationProvider,
    LocationProvider.LocationUpdateListener {

    private val listeners = mutableSetOf<LocationProvider.LocationUpdateListener>()

    /**
     * True only from startAutoDrive until stopLocationUpdates; onLocationUpdated uses it to choose
     * between forwarding a location and looking up the best one.
     */
    private var simulationRunning = false

    override var active = false
        private set

    override fun addLocationUpdateListener(locationUpdateListener: LocationProvider.LocationUpdateListener) {
        this.listeners.add(locationUpdateListener)
    }

    override fun removeLocationUpdateListener(locationUpdateListener: LocationProvider.LocationUpdateListener) {
        this.listeners.remove(locationUpdateListener)
    }

    /**
     * Computed on every read rather than cached; during auto drive it can still return a simulated
     * position through the storage fallback when both real providers have none.
     */
    override val lastKnownLocation: Location?
        get() = getAndroidAutoLocation()

    override fun startLocationUpdates() {
        // Subscribing only while inactive avoids registering this object with the real providers a
        // second time on a repeated start call.
        if (!active) {
            this.attachListeners()
        }
        this.carHardwareLocationProvider.startLocationUpdates()
        this.fusedGpsLocationProvider.startLocationUpdates()
        this.active = true
    }

    override fun stopLocationUpdates() {
        this.active = false
        this.detachListeners()
        this.carHardwareLocationProvider.stopLocationUpdates()
        this.fusedGpsLocationProvider.stopLocationUpdates()
        if (simulationRunning) {
            locationSimulator.removeLocationUpdateListener(this)
            locationSimulator.stopSimulation()
            simulationRunning = false
        }
    }

    fun startAutoDrive() {
        // Stopping first detaches from the real providers, so only simulated positions reach
        // listeners, and it ends any earlier simulation.
        stopLocationUpdates()
        locationSimulator.addLocationUpdateListener(this)
        locationSimulator.startSimulation()
        simulationRunning = true
        active = true
    }

    /**
     * Outside auto drive, listeners get the best available location from getAndroidAutoLocation,
     * not necessarily the one passed in; during auto drive they get the simulated location passed
     * in. The new location is stored only afterwards, so during this notification the
     * storage fallback still holds the previous value.
     */
    override fun onLocationUpdated(location: Location) {
        if (simulationRunning) notifyListeners(location) else notifyListeners()
        storeLastKnownPosition(location)
    }

    private fun attachListeners() {
        this.carHardwareLocationProvider.addLocationUpdateListener(this)
        this.fusedGpsLocationProvider.addLocationUpdateListener(this)
    }

    private fun detachListeners() {
        this.carHardwareLocationProvider.removeLocationUpdateListener(this)
        this.fusedGpsLocationProvider.removeLocationUpdateListener(this)
    }

    private fun storeLastKnownPosition(location: Location) {
        locationStorage.store(location)
    }

    /**
     * Example: car hardware has no fix and fused GPS has one, so the fused fix is returned; with
     * neither, the stored value is returned, and that may itself be null.
     */
    private fun getAndroidAutoLocation(): Location? {
        val firstTry = carHardwareLocationProvider.lastKnownLocation
        if (firstTry != null) {
            return firstTry
        }

        val secondTry = fusedGpsLocationProvider.lastKnownLocation
        if (secondTry != null) {
            return secondTry
        }

        return locationStorage.load()
    }

    private fun notifyListeners() =
        getAndroidAutoLocation()?.let(this::notifyListeners)

    private fun notifyListeners(location: Location) {
        // Iterating a copy lets a listener add or remove listeners from inside its callback
        // without breaking the loop.
        for (locationUpdateListener in this.listeners.toList()) {
            locationUpdateListener.onLocationUpdated(location)
        }
    }
}
