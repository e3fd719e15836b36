/*
 * Flips driving mode on a fixed timer, starting from not driving, and notifies listeners in
 * insertion order on each flip.
 */
package net.ixdavel.pellatia.vehicle

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import net.ixdavel.multiplatform.core.units.Duration

class SchedulingDrivingModeHandler(private val delay: Duration) :
    DrivingModeHandler {
    override var driving = false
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
    private val drivingModeListeners: MutableSet<DrivingModeListener> =
        LinkedHashSet()

    /**
     * The loop is launched at construction in MainScope, whose dispatcher is the main thread. So
     * the setter and every listener callback run there. With a 10 s delay, driving starts at 10 s,
     * stops at 20 s, and so on.
     */
    init {
        MainScope().launch {
            while (true) {
                delay(delay.milliseconds())
                // The value always differs from the last one, so every tick notifies all
                // listeners.
                driving = !driving
            }
        }
    }

    override fun addDrivingModeListener(drivingModeListener: DrivingModeListener) {
        drivingModeListeners.add(drivingModeListener)
    }

    override fun removeDrivingModeListener(drivingModeListener: DrivingModeListener) {
        drivingModeListeners.remove(drivingModeListener)
    }
}
