/*
 * Runs one navigation session. The start methods choose destinations, open a session, create the
 * navigation state, and start the route repository and the progress tracker. The engine then
 * listens to route updates, progress updates, on-route tracking and destination changes, and
 * forwards the results to the listener lists of simpleNavigationEventHandler on listenerScope. The
 * state held by navigationStateRepository is shared by every callback. A null state means no
 * navigation is active, and most callbacks return early or do nothing in that case.
 */
package net.ixdavel.multiplatform.navigation.routing.engine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.model.RoutingEvent
import net.ixdavel.multiplatform.navigation.model.RoutingTarget
import net.ixdavel.multiplatform.navigation.onroute.OnRouteTracker
import net.ixdavel.multiplatform.navigation.routing.RouteOptions
import net.ixdavel.multiplatform.navigation.routing.events.NavigationResult
import net.ixdavel.multiplatform.navigation.routing.events.SimpleNavigationEventHandler
import net.ixdavel.multiplatform.navigation.routing.progress.RouteProgressTracker
import net.ixdavel.multiplatform.navigation.routing.routable.DestinationRepository
import net.ixdavel.multiplatform.navigation.routing.routable.OnCurrentDestinationChangedListener
import net.ixdavel.multiplatform.navigation.routing.routable.RoutableRepository
import net.ixdavel.multiplatform.navigation.routing.route.RouteRepository
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider
import net.ixdavel.multiplatform.navigation.routing.session.SessionRepository
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.routing.state.NavigationStateRepository
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig

/**
 * Callback work runs on listenerScope, which uses the Main dispatcher by default. Launched work
 * therefore runs after the callback returns, not inside it.
 */
class SchedulingNavigationEngine(
    private val simpleNavigationEventHandler: SimpleNavigationEventHandler,
    private val routeRepository: RouteRepository,
    private val destinationRepository: DestinationRepository,
    private val sessionRepository: SessionRepository,
    private val routeProgressTracker: RouteProgressTracker,
    private val navigationStateRepository: NavigationStateRepository,
    private val onRouteTracker: OnRouteTracker,
    private val routableRepository: RoutableRepository,
    private val listenerScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
) : NavigationEngine,
    RouteRepository.RouteUpdatedListener, RouteProgressTracker.OnRouteProgressUpdatedListener,
    OnRouteTracker.OnRouteStateListener,
    OnCurrentDestinationChangedListener {

    /**
     * Derived on every read, so it reflects clear() or create() calls made anywhere in this class.
     */
    private val navigationActive: Boolean
        get() = navigationStateRepository.navigationState != null

    /**
     * Registers this engine with all four sources before any start method can run, so no update
     * from an already running source is missed.
     */
    init {
        onRouteTracker.addOnRouteStateListener(this)
        routeRepository.addRouteUpdatedListener(this)
        routeProgressTracker.addRouteProgressListener(this)
        destinationRepository.addOnCurrentDestinationChangedListener(this)
    }

    override fun startNavigation(
        routingTarget: RoutingTarget,
        vehicleConfig: VehicleConfig
    ) {
        // The repository picks the current target after initialisation. The target passed in is
        // used only to fill the repository, and navigation starts with whatever the repository
        // reports.
        destinationRepository.initDestinations(listOf(routingTarget))
        val currentRoutingTarget: RoutingTarget? = destinationRepository.currentRoutingTarget
        if (currentRoutingTarget == null) {
            throw Exception("No destination found")
        }
        initializeNavigation(routingTarget = currentRoutingTarget, vehicleConfig = vehicleConfig)
    }

    override fun startNavigation(
        routingTargets: List<RoutingTarget>,
        vehicleConfig: VehicleConfig
    ) {
        // An empty list is rejected before the repository is touched, so existing destinations are
        // left as they were.
        if (routingTargets.isEmpty()) {
            throw Exception("Stop list must not be empty")
        }
        destinationRepository.initDestinations(routingTargets)
        startNavigationWithDestinationFromRepository(vehicleConfig)
    }

    override fun startNavigation(
        route: Route,
        sessionId: String?,
        routeOptions: RouteOptions
    ) {
        // The old state is cleared first. As a result, the first route update of the new session
        // is seen as an initial route, because the fresh state has no route yet.
        navigationStateRepository.clear()
        val routingTarget = RoutingTarget(destination = route.initialDestination, routeOptions = routeOptions)
        destinationRepository.initDestinations(listOf(routingTarget))
        initializeNavigation(
            routingTarget = routingTarget,
            route = route,
            sessionId = sessionId,
            vehicleConfig = route.vehicleConfig
        )
    }

    /**
     * Throws when the repository has no current target, for example when no start call has filled
     * it.
     */
    override fun startNavigationWithDestinationFromRepository(vehicleConfig: VehicleConfig) {
        val currentRoutingTarget: RoutingTarget? = destinationRepository.currentRoutingTarget
        if (currentRoutingTarget == null) {
            throw Exception("No destination set")
        }
        initializeNavigation(routingTarget = currentRoutingTarget, vehicleConfig = vehicleConfig)
    }

    /**
     * The order matters. The session id must exist before the state is created, and the state must
     * exist before routing starts. Otherwise, route and progress callbacks that arrive early would
     * find no state and be dropped. A null route lets the route repository obtain one itself.
     */
    private fun initializeNavigation(
        routingTarget: RoutingTarget,
        route: Route? = null,
        sessionId: String? = null,
        vehicleConfig: VehicleConfig
    ) {
        val newSessionId = sessionRepository.startSession(sessionId)
        navigationStateRepository.create(newSessionId, routingTarget, vehicleConfig)
        routeRepository.start(route, vehicleConfig, routingTarget.routeOptions)
        routeProgressTracker.start()
    }

    /**
     * A second call logs a warning and returns, so stopping twice is harmless.
     */
    override fun stopNavigation() {
        if (!navigationActive) {
            GMLog.w("No navigation active to be stopped")
            return
        }
        // The state is cleared before the trackers stop, so any callback they fire while shutting
        // down sees navigation as inactive.
        navigationStateRepository.clear()
        routeProgressTracker.stop()
        routeRepository.stop()
        sessionRepository.stopSession()
    }

    override fun onRouteUpdateStarted(routeRequest: RouteProvider.RouteRequest) {
        // Nothing to handle here
    }

    override fun onRouteUpdated(route: Route) {
        // The state is read before the coroutine launches, so the initial-or-update decision uses
        // the route as it was when the update arrived.
        val navigationState: NavigationState = navigationStateRepository.navigationState ?: return
        listenerScope.launch {
            notifyOnParkingInformationChangedListeners(
                navigationState.routeProgress?.route?.parkingInformation,
                route.parkingInformation
            )
            // The session's first route is its initial one; later ones (updates, re-routes) update it.
            if (navigationState.route == null) {
                simpleNavigationEventHandler.onInitialRouteReceivedListeners.toList().forEach { it.onInitialRouteReceived(route) }
            } else {
                simpleNavigationEventHandler.onRouteUpdateListeners.toList().forEach { it.onRouteUpdated(route) }
            }
        }
    }

    /**
     * Compares the parking data of the previous and new routes and sends at most one kind of
     * notification. For example, null to a value sends an add, a value with a different latLng
     * sends an update, and a value to null sends a remove. Both null, or an equal latLng, sends
     * nothing.
     */
    internal fun notifyOnParkingInformationChangedListeners(
        oldParkingInfo: Route.ParkingInformation?,
        newParkingInfo: Route.ParkingInformation?
    ) {
        if (oldParkingInfo == null && newParkingInfo != null) {
            for (listener in simpleNavigationEventHandler.onParkingInformationChangedListeners.toList()) {
                listener.onParkingInformationAdded(newParkingInfo)
            }
        } else {
            // The old value cannot be null here unless the new one is also null, because the first
            // branch handles the null-to-value case.
            if (newParkingInfo != null && oldParkingInfo?.latLng != newParkingInfo.latLng) {
                for (listener in simpleNavigationEventHandler.onParkingInformationChangedListeners.toList()) {
                    listener.onParkingInformationUpdated(newParkingInfo)
                }
            } else if (oldParkingInfo != null && newParkingInfo == null) {
                for (listener in simpleNavigationEventHandler.onParkingInformationChangedListeners.toList()) {
                    listener.onParkingInformationRemoved()
                }
            }
        }
    }

    override fun onRouteUpdateCanceled(routeRequest: RouteProvider.RouteRequest) {
        // Nothing to handle here
    }

    /**
     * Failures are forwarded even when no navigation is active, because this callback does not
     * check the state.
     */
    override fun onRouteUpdateFailed(e: Exception) {
        listenerScope.launch {
            for (listener in simpleNavigationEventHandler.onRouteRequestFailedListeners.toList()) {
                listener.onRouteRequestFailed(e)
            }
        }
    }

    /**
     * The state is read inside the coroutine, so a stop that happens between the callback and the
     * launch makes this a no-op.
     */
    override fun onRouteProgressUpdated(routeProgress: RouteProgressTracker.RouteProgress) {
        listenerScope.launch {
            val previousNavigationState: NavigationState? = navigationStateRepository.navigationState
            previousNavigationState?.run { updateNavigationState(this, routeProgress) }
        }
    }

    private fun updateNavigationState(
        previousState: NavigationState,
        routeProgress: RouteProgressTracker.RouteProgress
    ) {
        // update() returns the new state. Comparing it with the previous snapshot means each
        // notification fires only on a false-to-true edge.
        val state: NavigationState = navigationStateRepository.update(routeProgress)
        if (!previousState.trackingSpeedReached && state.trackingSpeedReached) {
            for (listener in simpleNavigationEventHandler.onTrackingSpeedReachedListeners.toList()) {
                listener.onTrackingSpeedReached(Speed.fromKmh(15.0))
            }
        }
        val destination = state.routingTarget.destination
        // Reaching the destination is reported with the distance and time travelled, plus a
        // routable looked up by the destination id. When no routable exists for that id, the
        // lookup falls back to the routing target.
        if (!previousState.destinationReached && state.destinationReached) {
            for (listener in simpleNavigationEventHandler.onDestinationReachedListeners.toList()) {
                listener.onDestinationReached(
                    NavigationResult(
                        state.traveledDistance,
                        state.traveledDuration,
                        state.routingTarget.destination,
                        routableRepository.getRoutableForIdOrFallback(state.routingTarget.destination.id, state.routingTarget),
                    )
                )
            }
        } else if (previousState.routeProgress?.route?.initialDestination == destination && previousState.destinationReached && !state.destinationReached) {
            // This branch runs when the previous state had reached the destination, now has not,
            // and the previous route's initial destination is still the current one. Each listener
            // gets two calls: one with the plain destination and one with the resolved routable.
            for (listener in simpleNavigationEventHandler.onLeavingDestinationListeners.toList()) {
                listener.onLeavingDestination(state.routingTarget.destination)
                listener.onLeavingDestination(routableRepository.getRoutableForIdOrFallback(state.routingTarget.destination.id, state.routingTarget))
            }
        }
        // Runs after the reached and leaving checks, so routing events follow any arrival
        // notification for the same update.
        notifyOnRoutingEventListeners(previousState, state)
    }

    /**
     * Fires every routing event whose waypoint index lies after the previous waypoint index and at
     * or before the current one. Each event goes to each listener, in event order.
     */
    private fun notifyOnRoutingEventListeners(
        previousState: NavigationState,
        newState: NavigationState
    ) {
        val routeProgress: RouteProgressTracker.RouteProgress? = newState.routeProgress
        routeProgress?.run {
            val routingEvents: List<RoutingEvent> = route.routingEvents
            if (routingEvents.isNotEmpty()) {
                val currentWaypointIndex = this.currentWaypointIndex
                val previousRouteProgress = previousState.routeProgress
                // A different route hash, or no previous progress, resets the baseline to -1. On a
                // new route this lets events at waypoint 0 and beyond fire.
                val previousWaypointIndex = if (previousRouteProgress != null && previousRouteProgress.route.hash == route.hash) {
                    previousRouteProgress.currentWaypointIndex
                } else {
                    -1
                }
                // Example: with a previous index of 2 and a current index of 5, events at indices
                // 3, 4 and 5 fire. If the index stays the same or goes back, nothing fires, so no
                // event repeats within one route.
                if (currentWaypointIndex > previousWaypointIndex) {
                    // Events whose waypoint was passed since the previous progress update
                    val triggeredEvents: List<RoutingEvent> = routingEvents.filter {
                        val eventWaypointIndex = it.waypoint.indexOfCurrentWaypoints
                        eventWaypointIndex <= currentWaypointIndex && eventWaypointIndex > previousWaypointIndex
                    }
                    if (triggeredEvents.isNotEmpty()) {
                        val listeners = simpleNavigationEventHandler.onRoutingEventListeners.toList()
                        for (event in triggeredEvents) {
                            for (listener in listeners) {
                                listener.onRoutingEvent(event)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onOnRouteTrackingStateChanged(state: OnRouteTracker.OnRouteTrackerState, location: Location) {
        listenerScope.launch {
            val isOffRoute = state == OnRouteTracker.OnRouteTrackerState.OFF_ROUTE
            // Off-route reports are ignored when no navigation is active. Otherwise, the location
            // goes to the route repository before the listeners are told.
            if (navigationActive && isOffRoute) {
                routeRepository.reportOffRoute(location)
                for (listener in simpleNavigationEventHandler.onOffRouteListeners.toList()) {
                    listener.onOffRouteDetected()
                }
            }
        }
    }

    /**
     * This is the overload that takes a RoutingTarget. It restarts navigation only when the
     * destination id actually changes. A null target, or the same id, is ignored.
     */
    override fun onCurrentDestinationChanged(routingTarget: RoutingTarget?) {
        // With no active navigation, a change of destination does not start navigation.
        val navigationState: NavigationState = navigationStateRepository.navigationState ?: return
        listenerScope.launch {
            if (routingTarget != null) {
                if (navigationState.destination.id != routingTarget.destination.id) {
                    // A new session, state and route are started for the new target, reusing the
                    // vehicle config from the old state. This happens before listeners are
                    // notified, so they see the new state.
                    initializeNavigation(routingTarget = routingTarget, vehicleConfig = navigationState.vehicleConfig)
                    for (listener in simpleNavigationEventHandler.onDestinationChangedListeners.toList()) {
                        listener.onDestinationChanged(routingTarget.destination)
                        listener.onDestinationChanged(routableRepository.getRoutableForIdOrFallback(routingTarget.destination.id, routingTarget))
                    }
                }
            }
        }
    }

    /**
     * The Routable overload is not used by this engine.
     */
    override fun onCurrentDestinationChanged(destination: Routable?) {
        // Nothing to handle here
    }

}
