/*
 * Keeps the enforcements of the active route that have not been passed, and reports the next one
 * with its distance and duration. The list is rebuilt from the route when the navigation state is
 * initialized, on every state update and on every route update. It is emptied when navigation
 * stops, and each rebuild notifies all listeners. Whether an enforcement is passed is judged from
 * the SDK's current route progress by waypoint index. Distances and durations come from the SDK's
 * route progress tracker.
 */
package net.ixdavel.pellatia.navigation.enforcement

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.routing.progress.RouteProgressTracker
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateInitializedListener
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateUpdatedListener

class RouteProgressTrackingEnforcementRepository(
    private val navigationSdk: NavigationSdk
) : EnforcementRepository, NavigationEventHandler.OnRouteUpdateListener,
    NavigationEventHandler.OnNavigationStoppedListener, OnNavigationStateUpdatedListener,
    OnNavigationStateInitializedListener {

    private val enforcementsChangedListeners: MutableList<EnforcementsChangedListener> =
        mutableListOf()
    override var enforcements: MutableList<Route.Enforcement> = mutableListOf()
        /**
         * Every assignment notifies listeners, even when the content is unchanged, which happens
         * on each state update; EnforcementLayer compares contents so that it does not redraw.
         */
        private set(value) {
            field = value
            for (enforcementsChangedListener in enforcementsChangedListeners) {
                enforcementsChangedListener.onChanged(value)
            }
        }

    /**
     * Subscribing in the constructor means that creating the object is enough to start receiving
     * navigation events.
     */
    init {
        navigationSdk.addOnNavigationStateInitializedListener(this)
        navigationSdk.addOnNavigationStateUpdatedListener(this)
        navigationSdk.navigationEventHandler.addOnRouteUpdateListener(this)
        navigationSdk.navigationEventHandler.addOnNavigationStoppedListener(this)
    }

    /**
     * Checks again against the current progress, since the list is only filtered when it is
     * rebuilt.
     */
    override val nextEnforcement: Route.Enforcement?
        get() = enforcements
            .firstOrNull { enforcement -> !isEnforcementReached(enforcement) }

    override val enforcementsAvailable: Boolean
        get() = nextEnforcement != null

    override val durationToNextEnforcement: Duration?
        get() {
            val nextEnforcement = nextEnforcement
            var durationToEnforcement: Duration? = null
            if (nextEnforcement != null) {
                val trackerInitialized = routeProgressTracker.initialized

                // Returns null here while the tracker is not initialized, and null below as well
                // when no enforcement lies ahead.
                if (!trackerInitialized) return null

                durationToEnforcement =
                    routeProgressTracker.getDurationToWaypoint(nextEnforcement.associatedWaypointIndex)
            }
            return durationToEnforcement
        }

    override val distanceToNextEnforcement: Length?
        get() {
            val nextEnforcement = nextEnforcement
            var distanceToEnforcement: Length? = null

            if (nextEnforcement != null) {
                val trackerInitialized = routeProgressTracker.initialized

                if (!trackerInitialized) return null

                distanceToEnforcement =
                    routeProgressTracker.getDistanceToWaypoint(nextEnforcement.associatedWaypointIndex)
            }
            return distanceToEnforcement
        }

    private val routeProgressTracker: RouteProgressTracker
        get() = navigationSdk.routeProgressTracker

    /**
     * Null when the SDK has no navigation state or the state has no route progress.
     */
    private val routeProgress: RouteProgressTracker.RouteProgress?
        get() {
            val navigationState = navigationSdk.navigationState
            return navigationState?.routeProgress
        }

    private fun init(enforcements: List<Route.Enforcement>) {
        this.enforcements =
            enforcements.filter { enforcement: Route.Enforcement ->
                !isEnforcementReached(
                    enforcement
                )
            }
                .toMutableList()
    }

    private fun isEnforcementReached(enforcement: Route.Enforcement): Boolean {
        val enforcementWaypointIndex = enforcement.associatedWaypointIndex

        val routeProgress = routeProgress

        // An enforcement is passed only once the current waypoint index is strictly greater. An
        // enforcement at waypoint 3 still counts while at waypoint 3 and is passed at waypoint 4.
        // Without progress, nothing counts as passed.
        return routeProgress != null && routeProgress.currentWaypointIndex > enforcementWaypointIndex
    }

    /**
     * Unlike distanceToNextEnforcement, this does not check whether the enforcement was already
     * passed.
     */
    override fun getDistanceToEnforcement(enforcement: Route.Enforcement): Length? {
        val routeProgressTrackerInitialized = routeProgressTracker.initialized

        if (!routeProgressTrackerInitialized) return null

        return routeProgressTracker.getDistanceToWaypoint(enforcement.associatedWaypointIndex)
    }

    override fun addEnforcementsChangedListener(enforcementsChangedListener: EnforcementsChangedListener) {
        enforcementsChangedListeners.add(enforcementsChangedListener)
    }

    override fun onNavigationStopped() {
        // Listeners receive an empty list.
        init(listOf())
    }

    override fun onRouteUpdated(route: Route) {
        init(route.enforcements)
    }

    override fun onNavigationStateInitialized(navigationState: NavigationState) {
        if (navigationState.routeProgress != null) {
            // Without route progress, the current list is kept unchanged.
            init(navigationState.routeProgress!!.route.enforcements)
        }
    }

    override fun onNavigationStateUpdated(navigationState: NavigationState) {
        // Reads progress through the SDK's current state rather than the state passed in.
        val routeProgress = routeProgress
        if (routeProgress != null) {
            init(routeProgress.route.enforcements)
        }
    }
}
