/*
 * Forwards navigation lifecycle callbacks from the SDK to analytics as fixed event messages, and
 * collects statistics from pluggable providers over a navigation session. The constructor
 * subscribes the logger to the SDK. Providers added beforehand are started when navigation starts.
 * On stop they are stopped, their maps merged, and the result is sent with the stop event. A
 * provider added mid-session is stopped and read without ever being started.
 */
package net.ixdavel.multiplatform.navigation.analytics

import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.model.Destination
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.model.RoutingTarget
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.routing.events.NavigationResult
import net.ixdavel.multiplatform.navigation.routing.routable.OnCurrentDestinationChangedListener
import net.ixdavel.multiplatform.navigation.statistics.StatisticsProvider

class NavigationLifeCycleAnalyticsLogger(
    navigationSdk: NavigationSdk
) : NavigationEventHandler.OnNavigationStartedListener,
    NavigationEventHandler.OnNavigationStoppedListener,
    NavigationEventHandler.OnDestinationReachedListener,
    NavigationEventHandler.OnInitialRouteReceivedListener,
    NavigationEventHandler.OnTrackingSpeedReachedListener,
    NavigationEventHandler.OnLeavingDestinationListener,
    OnCurrentDestinationChangedListener {

    /**
     * Set semantics mean adding an equal provider twice keeps one entry; mutableSetOf preserves
     * insertion order, which fixes start, stop and merge order.
     */
    private var statisticsProviders = mutableSetOf<StatisticsProvider>()

    /**
     * Registers for all seven callback kinds right away; nothing in this class unregisters, so
     * events arrive as long as the SDK keeps the listener.
     */
    init {
        navigationSdk.addOnNavigationStartedListener(this)
        navigationSdk.addOnNavigationStoppedListener(this)
        navigationSdk.addOnInitialRouteReceivedListener(this)
        navigationSdk.addOnTrackingSpeedReachedListener(this)
        navigationSdk.addOnLeavingDestinationListener(this)
        navigationSdk.addOnDestinationReachedListener(this)
        navigationSdk.addOnCurrentDestinationChangedListener(this)
    }

    override fun onNavigationStarted(destination: Destination) {
        GMAnalytics.postEvent(ANALYTICS_TAG, NAVIGATION_STARTED_MESSAGE)
        statisticsProviders.forEach(StatisticsProvider::start)
    }

    override fun onNavigationStopped() {
        // Providers are stopped before their statistics are read, so the posted values cover the
        // finished session.
        statisticsProviders.forEach(StatisticsProvider::stop)
        val statistics = mutableMapOf<String, Any>()
        // putAll lets later providers overwrite earlier ones on equal keys, e.g. A gives distance
        // 5 and B, added after A, gives 7, so 7 is posted; with no providers an empty map is sent.
        statisticsProviders.forEach {
            statistics.putAll(it.getStatistics())
        }

        GMAnalytics.postEvent(ANALYTICS_TAG, NAVIGATION_STOPPED_MESSAGE, statistics)
    }

    override fun onDestinationReached(navigationResult: NavigationResult) {
        GMAnalytics.postEvent(ANALYTICS_TAG, DESTINATION_REACHED_MESSAGE)
    }

    override fun onInitialRouteReceived(route: Route) {
        GMAnalytics.postEvent(ANALYTICS_TAG, INITIAL_ROUTE_MESSAGE)
    }

    /**
     * A null target still posts the change event, so clearing the destination is logged as well.
     */
    override fun onCurrentDestinationChanged(routingTarget: RoutingTarget?) {
        GMAnalytics.postEvent(ANALYTICS_TAG, DESTINATION_CHANGED_MESSAGE)
    }

    override fun onTrackingSpeedReached(speed: Speed) {
        GMAnalytics.postEvent(ANALYTICS_TAG, TRACKING_SPEED_MESSAGE)
    }

    override fun onLeavingDestination(destination: Destination) {
        GMAnalytics.postEvent(ANALYTICS_TAG, LEAVING_DESTINATION_MESSAGE)
    }

    /**
     * Takes effect only for sessions started afterwards; adding during navigation skips the start
     * call for this provider.
     */
    fun addStatisticsProvider(statisticsProvider: StatisticsProvider) {
        statisticsProviders += statisticsProvider
    }

    private companion object {
        @Deprecated("")
        const val ANALYTICS_TAG = "Navigation"

        @Deprecated("")
        const val NAVIGATION_STARTED_MESSAGE = "Navigation started"

        @Deprecated("")
        const val NAVIGATION_STOPPED_MESSAGE = "Navigation stopped"

        @Deprecated("")
        const val DESTINATION_REACHED_MESSAGE = "Destination reached"

        @Deprecated("")
        const val INITIAL_ROUTE_MESSAGE = "Initial route received"

        @Deprecated("")
        const val DESTINATION_CHANGED_MESSAGE = "Destination changed"

        @Deprecated("")
        const val TRACKING_SPEED_MESSAGE = "Tracking speed reached"

        @Deprecated("")
        const val LEAVING_DESTINATION_MESSAGE = "Leaving destination"
    }

    /**
     * These legacy Routable overloads do nothing, so only the Destination, RoutingTarget and Route
     * callbacks produce analytics events.
     */
    @Deprecated("Will be removed in version 3.0.0")
    override fun onCurrentDestinationChanged(destination: Routable?) = Unit

    @Deprecated("Will be removed with version 3.0.0")
    override fun onLeavingDestination(routable: Routable) = Unit

    @Deprecated("Will be removed with version 3.0.0")
    override fun onNavigationStarted(routable: Routable) = Unit
}
