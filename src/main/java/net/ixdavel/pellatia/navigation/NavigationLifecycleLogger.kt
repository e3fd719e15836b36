/*
 * Listens to eight navigation lifecycle events from the SDK's event handler and, for each one,
 * writes a debug log line and posts an analytics event named after the callback under one shared
 * tag. Registration happens once in the constructor, so creating an instance is enough to start
 * logging, and no listener is removed in the shown code. Only the route-update event adds extra
 * data: the current speed and the tracking-speed flag, both read from the SDK at the moment the
 * event arrives.
 */
package net.ixdavel.pellatia.navigation

import kotlin.math.roundToInt

import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.routing.events.NavigationResult

/**
 * Logs various navigation lifecycle events and posts them as analytics events.
 */
@Deprecated("This class is just for live testing purposes and will be removed in the future.")
class NavigationLifecycleLogger(private val navigationSdk: NavigationSdk) :
    NavigationEventHandler.OnNavigationStartedListener,
    NavigationEventHandler.OnNavigationStoppedListener,
    NavigationEventHandler.OnInitialRouteReceivedListener,
    NavigationEventHandler.OnTrackingSpeedReachedListener,
    NavigationEventHandler.OnLeavingDestinationListener,
    NavigationEventHandler.OnDestinationChangedListener,
    NavigationEventHandler.OnDestinationReachedListener,
    NavigationEventHandler.OnRouteUpdateListener {

    /**
     * TAG is the analytics category shared by all eight events, while the callback name serves as
     * the event name.
     */
    private companion object {
        @Deprecated("")
        const val TAG = "NavigationLifecycle"
    }

    /**
     * Each registration uses a safe call, so if navigationEventHandler is null at construction, no
     * listener is attached and the logger stays silent; nothing here tries to register again
     * later.
     */
    init {
        navigationSdk.navigationEventHandler?.addOnNavigationStartedListener(this)
        navigationSdk.navigationEventHandler?.addOnNavigationStoppedListener(this)
        navigationSdk.navigationEventHandler?.addOnInitialRouteReceivedListener(this)
        navigationSdk.navigationEventHandler?.addOnTrackingSpeedReachedListener(this)
        navigationSdk.navigationEventHandler?.addOnLeavingDestinationListener(this)
        navigationSdk.navigationEventHandler?.addOnDestinationReachedListener(this)
        navigationSdk.navigationEventHandler?.addOnDestinationChangedListener(this)
        navigationSdk.navigationEventHandler?.addOnRouteUpdateListener(this)
    }

    /**
     * The routable argument is ignored; only the fact that the event happened is recorded, as in
     * the other callbacks.
     */
    override fun onNavigationStarted(routable: Routable) {
        GMLog.d("onNavigationStarted")
        GMAnalytics.postEvent(TAG, "onNavigationStarted")
    }

    override fun onNavigationStopped() {
        GMLog.d("onNavigationStopped")
        GMAnalytics.postEvent(TAG, "onNavigationStopped")
    }

    override fun onInitialRouteReceived(route: Route) {
        GMLog.d("onInitialRouteReceived")
        GMAnalytics.postEvent(TAG, "onInitialRouteReceived")
    }

    override fun onTrackingSpeedReached(speed: Speed) {
        GMLog.d("onTrackingSpeedReached")
        GMAnalytics.postEvent(TAG, "onTrackingSpeedReached")
    }

    override fun onLeavingDestination(routable: Routable) {
        GMLog.d("onLeavingDestination")
        GMAnalytics.postEvent(TAG, "onLeavingDestination")
    }

    override fun onDestinationChanged(routable: Routable) {
        GMLog.d("onDestinationChanged")
        GMAnalytics.postEvent(TAG, "onDestinationChanged")
    }

    override fun onDestinationReached(navigationResult: NavigationResult) {
        GMLog.d("onDestinationReached")
        GMAnalytics.postEvent(TAG, "onDestinationReached")
    }

    override fun onRouteUpdated(route: Route) {
        GMLog.d("onRouteUpdated")
        // Speed is converted to km/h and rounded to a whole number, so 49.6 km/h is sent as "50".
        // When navigationState is null, the safe call yields null and toString() sends the text
        // "null" instead of leaving the key out.
        GMAnalytics.postEvent(
            TAG, "onRouteUpdated", mapOf(
                "speedKmh" to navigationSdk.speedTracker.speed.kmh().roundToInt().toString(),
                "trackingSpeedReached" to navigationSdk.navigationState?.trackingSpeedReached.toString()
            )
        )
    }
}
