/*
 * Derives driving mode from the speed carried in each location update. Speeds above 5 km/h count
 * as driving. Listeners are called in the order they were added, and only when the state actually
 * flips.
 */
package net.ixdavel.pellatia.vehicle

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.location.LocationUpdateListener

class GpsSpeedDrivingModeHandler : DrivingModeHandler, LocationUpdateListener {
    override var driving = false
        /**
         * Assigning the current value again notifies nobody, so steady-speed updates fire no
         * callbacks.
         */
        private set(value) {
            val changed = field != value
            field = value
            if (changed) {
                for (listener in drivingModeListeners) {
                    if (value) {
                        listener.onEnteringDrivingMode()
                    } else {
                        listener.onLeavingDrivingMode()
                    }
                }
            }
        }
    /**
     * Being a set, a listener added twice is still called once per change.
     */
    private val drivingModeListeners: MutableSet<DrivingModeListener> = LinkedHashSet()

    override fun addDrivingModeListener(drivingModeListener: DrivingModeListener) {
        drivingModeListeners.add(drivingModeListener)
    }

    override fun removeDrivingModeListener(drivingModeListener: DrivingModeListener) {
        drivingModeListeners.remove(drivingModeListener)
    }

    override fun onLocationUpdated(location: Location) {
        // A missing speed counts as 0, so it ends driving. For example, 4 km/h gives false,
        // exactly 5 km/h gives false, and 6 km/h gives true.
        driving = (location.speed?.kmh() ?: 0.0) > Speed.fromKmh(5.0).kmh()
    }
}
