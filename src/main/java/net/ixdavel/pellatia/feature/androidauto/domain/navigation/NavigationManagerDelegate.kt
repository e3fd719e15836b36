/*
 * Connects SDK navigation start and stop events to Android Auto's NavigationManager, and relays
 * the car host's callbacks back to the SDK and to listeners. The class remembers whether
 * navigationStarted has been sent. When it has not, updateTrip sends that start signal in place of
 * the trip. The car context arrives through initialize, and until then every NavigationManager
 * call is skipped because the manager resolves to null.
 */
package net.ixdavel.pellatia.feature.androidauto.domain.navigation

import androidx.car.app.CarContext
import androidx.car.app.navigation.NavigationManager
import androidx.car.app.navigation.NavigationManagerCallback
import androidx.car.app.navigation.model.Trip
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.pellatia.feature.androidauto.utils.showToast

class NavigationManagerDelegate(private val navigationSdk: NavigationSdk) :
    NavigationManagerCallback,
    NavigationEventHandler.OnNavigationStartedListener,
    NavigationEventHandler.OnNavigationStoppedListener {

    /**
     * A set, so registering the same listener twice has no extra effect.
     */
    private val onAutoDriveEnabledListeners = mutableSetOf<OnAutoDriveEnabledListener>()

    private var carContext: CarContext? = null
    /**
     * Set by notifyNavigationStarted. It is cleared when a trip update throws, which makes the
     * next updateTrip announce the start again.
     */
    private var navigationStartedNotified = false
    /**
     * Looked up from the car context on every access rather than stored, and null while no context
     * is set.
     */
    private val navigationManager
        get() = carContext?.getCarService(NavigationManager::class.java)

    override fun onStopNavigation() {
        super.onStopNavigation()
        // A stop requested on the car side is passed on to the SDK.
        navigationSdk.stopNavigation()
    }

    override fun onAutoDriveEnabled() {
        super.onAutoDriveEnabled()
        carContext?.showToast("Auto drive enabled")

        // The loop runs over a copy, so a listener can remove itself during dispatch without
        // breaking the iteration.
        onAutoDriveEnabledListeners.toList()
            .forEach(OnAutoDriveEnabledListener::onAutoDriveEnabled)
    }

    init {
        navigationSdk.addOnNavigationStartedListener(this)
        navigationSdk.addOnNavigationStoppedListener(this)
    }

    override fun onNavigationStarted(routable: Routable) {
        notifyNavigationStarted()
    }

    override fun onNavigationStopped() {
        navigationManager?.navigationEnded()
    }

    fun initialize(carContext: CarContext) {
        this.carContext = carContext
        // The callback is registered only once a car context exists, so the car host's stop and
        // auto-drive callbacks reach this class only after initialize.
        navigationManager?.setNavigationManagerCallback(this)

        // Notify to start navigation in case a navigation is already active
        if (navigationSdk.navigationActive) {
            // Covers navigation that began before the car connected.
            notifyNavigationStarted()
        }
    }

    fun updateTrip(trip: Trip) {
        // When the start has not yet been announced, this call only announces it and does not
        // forward the given trip. Trips are shown from the next update on.
        if (!navigationStartedNotified) {
            notifyNavigationStarted()
        } else if (navigationSdk.navigationActive) {
            try {
                navigationManager?.updateTrip(trip)
            } catch (e: Exception) {
                // A failed update is logged and dropped, never rethrown. The next call announces
                // navigation start again.
                GMLog.e(Exception("Could not update Android Auto trip -> starting navigation", e))
                navigationStartedNotified = false
            }
        }
    }

    fun addAutoDriveEnabledListener(onAutoDriveEnabledListener: OnAutoDriveEnabledListener) {
        onAutoDriveEnabledListeners.add(onAutoDriveEnabledListener)
    }

    fun removeAutoDriveEnabledListener(onAutoDriveEnabledListener: OnAutoDriveEnabledListener) {
        onAutoDriveEnabledListeners.remove(onAutoDriveEnabledListener)
    }

    /**
     * Only the listeners are removed; the car context and the start flag stay as they are.
     */
    fun clear() {
        onAutoDriveEnabledListeners.clear()
    }

    private fun notifyNavigationStarted() {
        navigationManager?.navigationStarted()
        // Set even when no navigation manager exists yet, so updateTrip will then try updates, and
        // without a manager those calls do nothing.
        navigationStartedNotified = true
    }
}
