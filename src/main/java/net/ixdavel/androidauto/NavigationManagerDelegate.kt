/*
 * Links navigationSdk with the car host's NavigationManager. The SDK's start and stop events
 * become navigationStarted and navigationEnded calls, and the host's stop and auto-drive callbacks
 * flow back to the SDK and to registered listeners. init must receive a CarContext before any host
 * call has an effect, because navigationManager is looked up from it on every access. clear drops
 * the context and the listeners.
 */
package net.ixdavel.androidauto

import androidx.car.app.CarContext
import androidx.car.app.navigation.NavigationManager
import androidx.car.app.navigation.NavigationManagerCallback
import androidx.car.app.navigation.model.Trip
import net.ixdavel.androidauto.utils.showToast
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler

class NavigationManagerDelegate(
    private val navigationSdk: NavigationSdk
) : NavigationManagerCallback,
    NavigationEventHandler.OnNavigationStartedListener,
    NavigationEventHandler.OnNavigationStoppedListener {

    private var carContext: CarContext? = null
    /**
     * This is resolved on each access, so after clear() it returns null and every host call
     * becomes a no-op.
     */
    private val navigationManager: NavigationManager?
        get() = carContext?.getCarService(NavigationManager::class.java)

    private val autoDriveListeners = mutableListOf<AutoDriveListener>()

    init {
        // These registrations are made at construction rather than in init, and clear does not
        // remove them.
        navigationSdk.navigationEventHandler.addOnNavigationStartedListener(this)
        navigationSdk.navigationEventHandler.addOnNavigationStoppedListener(this)
    }

    fun init(carContext: CarContext) {
        this.carContext = carContext
        navigationManager?.setNavigationManagerCallback(this)
    }

    fun updateTrip(trip: Trip) {
        // Trip updates are sent only while navigation is active. If the update throws, the error
        // is logged and the host is told that navigation started.
        if (navigationSdk.navigationActive) {
            try {
                navigationManager?.updateTrip(trip)
            } catch (exception: Exception) {
                GMLog.e(Exception("Could not update AA trip -> starting navigation", exception))
                navigationManager?.navigationStarted()
            }
        }
    }

    override fun onAutoDriveEnabled() {
        super.onAutoDriveEnabled()
        // Every registered listener is notified first, then a toast is shown if a context is still
        // set.
        autoDriveListeners.forEach(AutoDriveListener::onAutoDriveEnabled)
        carContext?.showToast(R.string.auto_drive_mode_active)
    }

    override fun onStopNavigation() {
        super.onStopNavigation()
        // A stop requested from the car host is passed on to navigationSdk.
        navigationSdk.stopNavigation()
    }

    fun addNavigationManagerListener(listener: AutoDriveListener) {
        autoDriveListeners.add(listener)
    }

    fun clear() {
        autoDriveListeners.clear()
        carContext = null
    }

    override fun onNavigationStarted(routable: Routable) {
        navigationManager?.navigationStarted()
    }

    override fun onNavigationStopped() {
        navigationManager?.navigationEnded()
    }

    interface AutoDriveListener {
        fun onAutoDriveEnabled() = Unit
    }
}
