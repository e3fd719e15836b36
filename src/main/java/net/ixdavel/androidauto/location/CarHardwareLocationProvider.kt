/*
 * Reads the vehicle location from the car's hardware sensors through CarHardwareManager and
 * republishes it as LocationProvider updates. initCarHardwareLocationProvider must be given a
 * CarContext before startLocationUpdates, which otherwise does nothing. Starting registers a
 * listener that converts each CarHardwareLocation with LocationConverter and stores the result as
 * the last known location. Sensor callbacks run on the injected executor, while listener
 * notification is posted to the main thread.
 */
package net.ixdavel.androidauto.location

import androidx.car.app.CarContext
import androidx.car.app.hardware.CarHardwareManager
import androidx.car.app.hardware.common.OnCarDataAvailableListener
import androidx.car.app.hardware.info.CarHardwareLocation
import java.util.concurrent.Executor
import net.ixdavel.multiplatform.core.concurrency.MainThread
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.location.LocationProvider
import net.ixdavel.pellatia.location.LocationConverter

internal class CarHardwareLocationProvider(
    private val executor: Executor,
    private val locationConverter: LocationConverter
) : LocationProvider {

    private var carContext: CarContext? = null
    private var carHardwareManager: CarHardwareManager? = null
    private var isActive = false
    /**
     * Readings whose location value is null are dropped, and the previous last known location
     * stays in place.
     */
    private val listener =
        OnCarDataAvailableListener<CarHardwareLocation> { carHardwareLocation ->
            carHardwareLocation.location.value?.let { setLocation(locationConverter.convert(it)) }
        }
    private val listeners: MutableList<LocationProvider.LocationUpdateListener> = mutableListOf()
    private var location: Location? = null

    override val active: Boolean
        get() = isActive

    override val lastKnownLocation: Location?
        get() = location

    /**
     * A null value clears the stored location without notifying any listener.
     */
    private fun setLocation(value: Location?) {
        location = value
        value?.also { loc ->
            MainThread.execute{
                listeners.forEach { it.onLocationUpdated(loc) }
            }
        }
    }

    fun initCarHardwareLocationProvider(carContext: CarContext) {
        this.carContext = carContext
    }

    override fun addLocationUpdateListener(locationUpdateListener: LocationProvider.LocationUpdateListener) {
        listeners.add(locationUpdateListener)
    }

    override fun removeLocationUpdateListener(locationUpdateListener: LocationProvider.LocationUpdateListener) {
        listeners.remove(locationUpdateListener)
    }

    override fun startLocationUpdates() {
        carContext?.also { context ->
            carHardwareManager =
                context.getCarService(CarHardwareManager::class.java).apply {
                    // This same listener instance is removed in stopLocationUpdates, and removal
                    // only matches when the identical field is passed.
                    carSensors.addCarHardwareLocationListener(
                        3,
                        executor,
                        listener,
                    )
                }
            // active becomes true only when a CarContext was set; without one the call changes
            // nothing.
            isActive = true
        }
    }

    override fun stopLocationUpdates() {
        // Without an earlier start that had a CarContext, carHardwareManager is null and nothing
        // happens.
        carHardwareManager?.also {
            it.carSensors.removeCarHardwareLocationListener(listener)
            isActive = false
        }
    }
}
