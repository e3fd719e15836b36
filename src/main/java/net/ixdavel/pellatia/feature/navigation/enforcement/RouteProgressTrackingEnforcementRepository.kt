/*
 * Keeps the list of route enforcements in step with navigation by listening to the SDK's route,
 * state and stop events. Each event rebuilds the list through init, which drops enforcements
 * already passed. The observable enforcements property notifies registered listeners only when the
 * new list differs from the old one. Next-enforcement queries filter again on every read against
 * the SDK's current route progress. Distance and duration come from the route progress tracker by
 * the enforcement's waypoint index and are null until the tracker is initialized.
 */
package net.ixdavel.pellatia.feature.navigation.enforcement

import kotlin.properties.Delegates

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.model.Route.Enforcement
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.routing.progress.RouteProgressTracker
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateInitializedListener
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateUpdatedListener

class RouteProgressTrackingEnforcementRepository(private val navigationSdk: NavigationSdk) : EnforcementRepository, NavigationEventHandler.OnRouteUpdateListener, NavigationEventHandler.OnNavigationStoppedListener, OnNavigationStateUpdatedListener, OnNavigationStateInitializedListener {
    private val enforcementsChangedListeners: MutableList<EnforcementRepository.EnforcementsChangedListener> = ArrayList()

    /**
     * Listeners are called synchronously in registration order. An equal list, such as the same
     * enforcements recomputed on a state update, triggers no callback, so frequent state updates
     * do not flood listeners.
     */
    override var enforcements: List<Enforcement> by Delegates.observable(emptyList()) { property, old, new ->
        if (old != new) {
            for (listener in enforcementsChangedListeners) {
                listener.onEnforcementsChanged(new)
            }
        }
    }

    private val routeProgressTracker: RouteProgressTracker
        get() = navigationSdk.routeProgressTracker

    private val routeProgress: RouteProgressTracker.RouteProgress?
        get() = navigationSdk.navigationState?.routeProgress

    /**
     * Filters again on each read because route progress can advance between rebuilds of the list.
     * With no route progress nothing counts as reached, so the first enforcement in the list is
     * returned.
     */
    override val nextEnforcement: Enforcement?
        get() = enforcements.firstOrNull { !isEnforcementReached(it) }

    override val enforcementsAvailable: Boolean
    get() {
        return nextEnforcement != null
    }

    /**
     * Null when there is no next enforcement or the tracker is not initialized; otherwise the
     * tracker's duration to that enforcement's waypoint.
     */
    override val durationToNextEnforcement: Duration?
        get() {
            return nextEnforcement
                ?.takeIf { routeProgressTracker.initialized }
                ?.let { enforcement ->
                    routeProgressTracker.getDurationToWaypoint(enforcement.associatedWaypointIndex)
                }
        }

    override val distanceToNextEnforcement: Length?
        get() {
            return nextEnforcement
                ?.takeIf { routeProgressTracker.initialized }
                ?.let { enforcement ->
                    routeProgressTracker.getDistanceToWaypoint(enforcement.associatedWaypointIndex)
                }
        }

    init {
        navigationSdk.addOnNavigationStateInitializedListener(this)
        navigationSdk.addOnNavigationStateUpdatedListener(this)
        navigationSdk.addOnRouteUpdateListener(this)
        navigationSdk.addOnNavigationStoppedListener(this)
    }

    /**
     * Assigns through the observable property, so listeners fire only if the filtered result
     * differs from the current list.
     */
    private fun init(enforcements: List<Enforcement>) {
        this.enforcements = enforcements
            .filter { enforcement -> !isEnforcementReached(enforcement) }
    }

    /**
     * Reached only once the current waypoint index is past the enforcement's index: current 3
     * against associated 2 is reached, but 2 against 2 is not.
     */
    private fun isEnforcementReached(enforcement: Enforcement): Boolean {
        return routeProgress?.let {
            it.currentWaypointIndex > enforcement.associatedWaypointIndex
        } ?: false
    }

    /**
     * Unlike the next-enforcement getters, this does not check whether the given enforcement is
     * already reached.
     */
    override fun getDistanceToEnforcement(enforcement: Enforcement): Length? = if (routeProgressTracker.initialized)
        routeProgressTracker.getDistanceToWaypoint(enforcement.associatedWaypointIndex)
    else {
        null
    }

    override fun addEnforcementsChangedListener(enforcementsChangedListener: EnforcementRepository.EnforcementsChangedListener) {
        enforcementsChangedListeners.add(enforcementsChangedListener)
    }

    /**
     * Clearing to an empty list notifies listeners only if enforcements were present.
     */
    override fun onNavigationStopped() {
        init(emptyList())
    }

    override fun onRouteUpdated(route: Route) {
        init(route.enforcements)
    }

    /**
     * Uses the route progress of the passed state; a state without route progress leaves the list
     * unchanged.
     */
    override fun onNavigationStateInitialized(navigationState: NavigationState) {
        navigationState.routeProgress?.let { routeProgress ->
            init(routeProgress.route.enforcements)
        }
    }

    /**
     * Ignores the argument and reads route progress from the SDK, so a null state still rebuilds
     * the list whenever the SDK has progress.
     */
    override fun onNavigationStateUpdated(navigationState: NavigationState?) {
        routeProgress?.let { routeProgress ->
            init(routeProgress.route.enforcements)
        }
    }
}
