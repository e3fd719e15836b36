/*
 * Tracks progress along a route on a self-rescheduling loop in workerScope. Each pass asks the
 * predictor for a projected location and passes it through RouteProgressStateUpdater, initializing
 * first when the route changes. It then stores the result, and the setter publishes it to
 * listeners on listenerScope. start must run before any progress exists, and stop cancels the loop
 * and clears the state. The waypoint queries read only the latest stored progress, so they return
 * null or false until an update has succeeded.
 */
package net.ixdavel.multiplatform.navigation.routing.progress

import kotlin.math.max

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.time.TimeProvider
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.core.units.div
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.prediction.OnRoutePredictor
import net.ixdavel.multiplatform.navigation.projection.OnRouteProjector
import net.ixdavel.multiplatform.navigation.routing.engine.update.UpdateRateProvider
import net.ixdavel.multiplatform.navigation.speed.SpeedTracker

/**
 *  The [RouteProgressTracker] tracks the progress on the route based on the predicted location.
 * It also provides some useful methods to find out how far away the next waypoint is (time and distance).
 * **/
internal class PredictionBasedRouteProgressTracker(
    private val timeProvider: TimeProvider,
    private val routeProgressStateUpdater: RouteProgressStateUpdater,
    private val onRoutePredictor: OnRoutePredictor,
    private val updateRateProvider: UpdateRateProvider,
    private val speedTracker: SpeedTracker,
    private val maxManeuverStopSpeed: Speed,

    // Listeners will be informed in a new coroutine launched in this scope.
    private val listenerScope: CoroutineScope = CoroutineScope(Dispatchers.Main),
    // Prediction work is done in a new coroutine launched in this scope.
    private val workerScope: CoroutineScope,
) : RouteProgressTracker {

    /**
     * The notifier copies this list before iterating, so adding or removing listeners during a
     * notification does not disturb the loop.
     */
    private val onRouteProgressUpdatedListeners: MutableList<RouteProgressTracker.OnRouteProgressUpdatedListener> =
        mutableListOf()

    /**
     * Notification is launched only for non-null values, so clearing the progress in stop or after
     * a failed prediction notifies no one.
     */
    override var routeProgress: RouteProgressTracker.RouteProgress? = null
        private set(value) {
            field = value
            value?.let {
                listenerScope.launch {
                    val listeners = onRouteProgressUpdatedListeners.toList()
                    for (listener in listeners) {
                        listener.onRouteProgressUpdated(value)
                    }
                }
            }
        }

    override val initialized: Boolean
        get() = routeProgress != null

    private var scheduledJob: Job? = null
    private var active = false

    private fun getProjection(): OnRouteProjector.ProjectedLocation? {
        val currentTime = timeProvider.currentTimeMillis
        // Below maxManeuverStopSpeed the predictor is asked to run in stop-maneuver mode.
        val stopManeuverMode = speedTracker.speed < maxManeuverStopSpeed
        return onRoutePredictor.predict(OnRoutePredictor.Options(stopManeuverMode, currentTime))
    }

    override fun start() {
        // The active flag keeps a second start call from creating a parallel update loop.
        if (!active) {
            active = true
            update()
        }
    }

    override fun stop() {
        active = false
        // Cancelling drops the pending delay. A job that has already woken sees active is false in
        // update and does not reschedule.
        scheduledJob?.cancel()
        scheduledJob = null
        routeProgress = null
    }

    private fun update() {
        if (!active) return

        // Failures are logged rather than thrown, so the next pass is still scheduled and tracking
        // keeps running.
        try {
            updateRouteProgress()
        } catch (e: Exception) {
            GMLog.e(e)
        }

        scheduledJob = workerScope.launch {
            // The delay is chosen from the progress just computed, so the update rate can follow
            // the current position.
            val updateRate = updateRateProvider.getUpdateRate(routeProgress).inWholeMilliseconds
            delay(updateRate)
            update()
        }
    }

    private fun updateRouteProgress() {
        val projection = getProjection()
        // When there is no projection, the stored progress is reset to null.
        routeProgress = projection?.let { processUpdate(routeProgress, projection) }
    }

    private fun processUpdate(
        currentState: RouteProgressTracker.RouteProgress?,
        projection: OnRouteProjector.ProjectedLocation
    ): RouteProgressTracker.RouteProgress {
        return when {
            // A route hash that differs from the stored one, including the first pass with no
            // stored state, triggers initialize followed by an immediate update with the same
            // projection.
            isInitializationNeeded(currentState, projection) -> {
                val state = routeProgressStateUpdater.initialize(
                    route = projection.route,
                    projectedLocation = projection,
                    routeProgress = currentState
                )
                routeProgressStateUpdater.update(routeProgress = state, projectedLocation = projection)
            }
            currentState != null -> {
                // An unchanged projection returns the same state object instead of recomputing it.
                if (projection != routeProgress?.locationOnRoute) {
                    routeProgressStateUpdater.update(routeProgress = currentState, projectedLocation = projection)
                } else {
                    currentState
                }
            }
            else -> currentState!!
        }
    }

    private fun isInitializationNeeded(
        currentState: RouteProgressTracker.RouteProgress?,
        projection: OnRouteProjector.ProjectedLocation
    ): Boolean {
        val currentHash = currentState?.route?.hash
        val newHash = projection.route.hash
        return currentHash != newHash
    }

    override fun getDistanceFromWaypointToWaypoint(
        startIndex: Int,
        endIndex: Int
    ): Length? =
        routeProgress
            ?.takeIf {
                // Only the upper bound is checked here, and negative indices are clamped later in
                // getDistance.
                startIndex < it.route.waypoints.size && endIndex < it.route.waypoints.size
            }
            ?.let { routeProgress ->
                val distanceToEnd = getDistance(routeProgress, endIndex)

                // The result is the distance to the end waypoint minus the distance to the start
                // waypoint. With 10 km remaining and waypoint-to-destination distances of [8, 5,
                // 0] km, waypoints 0 and 1 are 2 and 5 km ahead, which gives 3 km.
                distanceToEnd?.let { distanceToEnd ->
                    getDistance(routeProgress, startIndex)?.let { distanceToStart ->
                        distanceToEnd - distanceToStart
                    }
                }
            }

    override fun getDistanceToWaypoint(waypointIndex: Int): Length? =
        routeProgress
            ?.takeIf { waypointIndex < it.route.waypoints.size }
            ?.let { getDistance(it, waypointIndex) }

    override fun getDistanceToWaypoint(waypoint: Route.Waypoint): Length? =
        routeProgress?.run {
            // Matches by coordinates, so an equal position in a different waypoint object is still
            // found.
            route.waypoints.indexOfFirst { it.latLng == waypoint.latLng }
                .takeIf { it >= 0 }
                ?.let { getDistance(this, it) }
        }

    override fun getDurationToWaypoint(waypoint: Route.Waypoint): Duration? {
        val distance = getDistanceToWaypoint(waypoint)
        val speed = speedTracker.speed
        // A zero speed gives null instead of dividing. Otherwise the time is the distance over the
        // current speed, for example 1000 m at 10 m/s gives 100 s.
        return if (speed.inMs() == 0.0 || distance == null) null
        else distance / speed
    }

    override fun getDurationToWaypoint(waypointIndex: Int): Duration? =
        routeProgress
            ?.takeIf { waypointIndex < it.route.waypoints.size }
            ?.route?.waypoints?.get(waypointIndex)
            ?.let(::getDurationToWaypoint)

    /**
     * A waypoint counts as reached when its index is below currentWaypointIndex.
     */
    override fun isWaypointReached(waypointIndex: Int): Boolean {
        routeProgress?.let { nonNullRouteProgress ->
            if (waypointIndex < 0 || waypointIndex >= nonNullRouteProgress.currentWaypointIndex)
                return false
            else
                return true
        }
        return false
    }

    override fun isWaypointReached(waypoint: Route.Waypoint): Boolean =
        routeProgress?.let { nonNullRouteProgress ->
            isWaypointReached(nonNullRouteProgress.route.waypoints.indexOf(waypoint))
        } ?: false


    /**
     * Throws when there is no progress yet or when no waypoint shares the coordinates.
     */
    override fun indexOf(waypoint: Route.Waypoint): Int {
        if (!initialized)
            throw RouteProgressTracker.NotYetInitializedException()

        // Find waypoint index by comparing coordinates.
        routeProgress!!.route.waypoints.let { waypoints ->
            for (waypointCounter in waypoints.indices) {
                if (waypoints[waypointCounter].latLng == waypoint.latLng) {
                    return waypointCounter
                }
            }
            throw Exception("Waypoint not found in route")
        }
    }

    override fun addRouteProgressListener(onRouteProgressUpdatedListener: RouteProgressTracker.OnRouteProgressUpdatedListener) {
        // A duplicate registration is ignored, so each listener is notified at most once per
        // update.
        if (!onRouteProgressUpdatedListeners.contains(onRouteProgressUpdatedListener)) {
            onRouteProgressUpdatedListeners.add(onRouteProgressUpdatedListener)
        }
    }

    override fun removeRouteProgressListener(onRouteProgressUpdatedListener: RouteProgressTracker.OnRouteProgressUpdatedListener) {
        if (onRouteProgressUpdatedListeners.contains(onRouteProgressUpdatedListener)) {
            onRouteProgressUpdatedListeners.remove(onRouteProgressUpdatedListener)
        }
    }

    private fun getDistance(
        progress: RouteProgressTracker.RouteProgress,
        waypointIndex: Int
    ): Length? {
        val waypoints = progress.let { it.route.waypoints }
        return try {
            // The index is clamped into range. Subtracting the waypoint's distance to the
            // destination from the remaining distance gives the distance to the waypoint: 10 km
            // remaining minus 4 km leaves 6 km. An empty waypoint list clamps to -1, which throws
            // and returns null.
            val safeIndex = max(waypointIndex, 0).coerceAtMost(waypoints.size - 1)
            progress.remainingDistance - progress.distancesWaypointToDestination[safeIndex]
        } catch (e: Exception) {
            GMLog.e(e)
            null
        }
    }
}
