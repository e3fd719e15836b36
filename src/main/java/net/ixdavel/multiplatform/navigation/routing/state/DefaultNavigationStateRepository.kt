/*
 * Keeps the single current NavigationState and replaces it with a new immutable copy. create sets
 * it, update derives a copy from each route progress, and clear drops it. Each new value is stored
 * before any listener is called, so listeners reading navigationState see it. Listener sets are
 * copied before every loop, so a callback may add or remove listeners. Started, initialized and
 * updated listeners run on the caller's thread; only stopped listeners go through listenerScope.
 */
package net.ixdavel.multiplatform.navigation.routing.state

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.ixdavel.multiplatform.core.time.Time
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.model.RoutingTarget
import net.ixdavel.multiplatform.navigation.onroute.OnRouteTracker
import net.ixdavel.multiplatform.navigation.routing.destination.Validator
import net.ixdavel.multiplatform.navigation.routing.events.SimpleNavigationEventHandler
import net.ixdavel.multiplatform.navigation.routing.progress.RouteProgressTracker
import net.ixdavel.multiplatform.navigation.routing.routable.RoutableRepository
import net.ixdavel.multiplatform.navigation.speed.SpeedTracker
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig

/**
 * Holds the state of the running navigation. Creating it tells the navigation-started listeners,
 * its first route progress the initialized ones, clearing it the navigation-stopped ones (on
 * [listenerScope], after the caller is done with the stop). Each progress update refreshes speed, on-route state
 * and travel time; the destination counts as reached from when the reaching validator says so
 * until the leaving validator says it is being left.
 */
class DefaultNavigationStateRepository(
    private val speedTracker: SpeedTracker,
    private val onRouteTracker: OnRouteTracker,
    private val destinationReachedValidator: Validator,
    private val leavingDestinationValidator: Validator,
    private val navigationEventHandler: SimpleNavigationEventHandler,
    private val routableRepository: RoutableRepository,
    private val displayInformationFactory: DisplayInformationFactory = DisplayInformationFactory(),
    private val trackingSpeed: Speed = Speed.fromKmh(TRACKING_SPEED_KMH),
    private val listenerScope: CoroutineScope = CoroutineScope(Dispatchers.Main),
) : NavigationStateRepository {

    /**
     * Sets, so adding the same listener twice registers it once and one remove call drops it.
     */
    private val initializedListeners = mutableSetOf<OnNavigationStateInitializedListener>()
    private val updatedListeners = mutableSetOf<OnNavigationStateUpdatedListener>()

    /**
     * Null means no navigation is running; update throws while it is null.
     */
    override var navigationState: NavigationState? = null
        private set

    override fun addOnNavigationStateInitializedListener(listener: OnNavigationStateInitializedListener) {
        initializedListeners.add(listener)
    }

    override fun removeOnNavigationStateInitializedListener(listener: OnNavigationStateInitializedListener) {
        initializedListeners.remove(listener)
    }

    override fun addOnNavigationStateUpdatedListener(listener: OnNavigationStateUpdatedListener) {
        updatedListeners.add(listener)
    }

    override fun removeOnNavigationStateUpdatedListener(listener: OnNavigationStateUpdatedListener) {
        updatedListeners.remove(listener)
    }

    override fun create(sessionId: String, routingTarget: RoutingTarget, vehicleConfig: VehicleConfig) {
        // The stored destination may differ from routingTarget.destination; the started listeners
        // below hear both.
        val destination = routableRepository.getRoutableForIdOrFallback(routingTarget.destination.id, routingTarget)
        val state = NavigationState(
            sessionId = sessionId,
            destination = destination,
            startTime = Time.currentTimeMs,
            vehicleConfig = vehicleConfig,
            routeOptions = routingTarget.routeOptions,
            displayInformation = NavigationState.DisplayInformation(),
            routingTarget = routingTarget,
        )
        navigationState = state
        // Initialized listeners are not called here; update calls them.
        updatedListeners.toList().forEach { it.onNavigationStateUpdated(state) }
        // Each started listener is called twice: first with the requested destination, then with
        // the one from the repository.
        navigationEventHandler.onNavigationStartedListeners.toList().forEach {
            it.onNavigationStarted(routingTarget.destination)
            it.onNavigationStarted(destination)
        }
    }

    override fun update(routeProgress: RouteProgressTracker.RouteProgress): NavigationState {
        // Calling update before create or after clear throws IllegalStateException.
        val previous = navigationState ?: throw IllegalStateException("No navigation active")
        val speed = speedTracker.speed
        // Hysteresis: once reached, the flag stays true until the leaving validator passes, and
        // only then is the reaching validator consulted again.
        val destinationReached = if (previous.destinationReached) {
            !leavingDestinationValidator.validate(routeProgress)
        } else {
            destinationReachedValidator.validate(routeProgress)
        }
        // firstRoute is true when there was no route yet, and after that only while the hash stays
        // the same and it was already true. Since && binds tighter than ||, hashes A, A, B, A give
        // true, true, false, false. trackingSpeedReached latches: once speed reaches trackingSpeed
        // it stays true for the session. traveledDuration counts from startTime, set in create,
        // not from the first progress.
        val updated = previous.copy(
            firstRoute = previous.route == null || previous.route?.hash == routeProgress.route.hash && previous.firstRoute,
            onRoute = onRouteTracker.onRoute,
            speed = speed,
            traveledDuration = Duration.fromMilliseconds(Time.currentTimeMs - previous.startTime),
            routeProgress = routeProgress,
            destinationReached = destinationReached,
            trackingSpeedReached = previous.trackingSpeedReached || speed >= trackingSpeed,
        )
        // Built from the already updated copy, so the factory sees the new speed, flags and
        // progress rather than those of the last update.
        val state = updated.copy(displayInformation = displayInformationFactory.create(routeProgress, updated))
        navigationState = state
        // Checked on the state before this update; initialized listeners are called ahead of the
        // updated ones.
        if (!previous.initialized) initializedListeners.toList().forEach { it.onNavigationStateInitialized(state) }
        updatedListeners.toList().forEach { it.onNavigationStateUpdated(state) }
        return state
    }

    override fun clear() {
        // Clearing when nothing is running notifies no one, so a second clear is silent.
        if (navigationState == null) return
        navigationState = null
        updatedListeners.toList().forEach { it.onNavigationStateUpdated(null) }
        // The stopped listeners are taken now, so listeners added after clear returns are not
        // called for this stop.
        val stoppedListeners = navigationEventHandler.onNavigationStoppedListeners.toList()
        // An exception from a stopped listener goes to listenerScope, not to the caller of clear.
        listenerScope.launch { stoppedListeners.forEach { it.onNavigationStopped() } }
    }

    private companion object {
        /**
         * 15 km/h is the speed at which trackingSpeedReached latches by default.
         */
        const val TRACKING_SPEED_KMH = 15.0
    }
}
