/*
 * Feeds location readings from the car's hardware sensors into the shared LocationProvider
 * interface. startLocationUpdates gets the CarHardwareManager from the current car context and
 * registers hardwareListener, which converts each reading and assigns it to location; that setter
 * forwards non-null values to every registered listener. stopLocationUpdates unregisters the same
 * listener instance. The last location is kept after a stop, so lastKnownLocation can still return
 * it.
 */
package net.ixdavel.pellatia.feature.androidauto.system.hardware

import android.annotation.SuppressLint
import androidx.car.app.hardware.CarHardwareManager
import androidx.car.app.hardware.common.OnCarDataAvailableListener
import androidx.car.app.hardware.info.CarHardwareLocation
import java.util.concurrent.Executor
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.location.LocationProvider
import net.ixdavel.pellatia.core.location.converter.LocationConverter
import net.ixdavel.pellatia.feature.androidauto.system.core.CarContextProvider

class CarHardwareLocationProvider(
    private val executor: Executor,
    private val locationConverter: LocationConverter,
    private val carContextProvider: CarContextProvider
) : LocationProvider {

    private val listeners = mutableSetOf<LocationProvider.LocationUpdateListener>()

    /**
     * Runs on the supplied executor; the same instance is passed to both the add and the remove
     * call, so it must stay a single field.
     */
    private val hardwareListener = OnCarDataAvailableListener<CarHardwareLocation> { data ->
        location = locationConverter.convert(data.location.value)
    }

    /**
     * Set only after a successful registration and never cleared, so stopping without a prior
     * successful start does nothing.
     */
    private var carHardwareManager: CarHardwareManager? = null

    private var isActive: Boolean = false

    override val active: Boolean
        get() = isActive

    override val lastKnownLocation: Location?
        get() = location

    private var location: Location? = null
        set(value) {
            field = value
            if (value != null) {
                // Iterating a snapshot lets a listener add or remove listeners from inside its
                // callback without a concurrent modification error.
                listeners.toList().forEach { listener ->
                    listener.onLocationUpdated(value)
                }
            }
        }

    override fun addLocationUpdateListener(locationUpdateListener: LocationProvider.LocationUpdateListener) {
        listeners.add(locationUpdateListener)
    }

    override fun removeLocationUpdateListener(locationUpdateListener: LocationProvider.LocationUpdateListener) {
        listeners.remove(locationUpdateListener)
    }

    @SuppressLint("MissingPermission")
    override fun startLocationUpdates() {

        // With no car context, nothing is registered and active stays false.
        carContextProvider.carContext?.let { carContext ->
            val carHardwareManager = carContext.getCarService(
                CarHardwareManager::class.java
            )

            carHardwareManager.carSensors.addCarHardwareLocationListener(
                3,
                executor,
                hardwareListener
            )

            this.carHardwareManager = carHardwareManager

            isActive = true
        }
    }

    override fun stopLocationUpdates() {
        carHardwareManager?.let { carHardwareManager ->
            carHardwareManager.carSensors.removeCarHardwareLocationListener(
                hardwareListener
            )

            isActive = false
        }
    }
}
