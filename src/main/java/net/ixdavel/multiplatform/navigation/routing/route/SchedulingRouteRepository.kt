/*
 * Keeps a route to the current destination up to date by running route requests on networkingScope
 * after a delay and feeding each result back in to schedule the next one. start builds a State
 * snapshot and schedules the first request. onDone stores the new route and schedules the next
 * request at the route's nextUpdateCall, and onFailed schedules a retry. reportOffRoute and
 * updateRouteOptions replace whatever request is pending. At most one request is pending, because
 * schedule cancels the previous one first. Listener callbacks are posted to listenerScope, and a
 * non-null state is what makes the repository active.
 */
package net.ixdavel.multiplatform.navigation.routing.route

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.location.LocationRepository
import net.ixdavel.multiplatform.navigation.location.LocationUpdateListener
import net.ixdavel.multiplatform.navigation.model.HeadingDependentRoutable
import net.ixdavel.multiplatform.navigation.model.ParkingLocationRoutable
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.routing.RouteOptions
import net.ixdavel.multiplatform.navigation.routing.routable.DestinationRepository
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider
import net.ixdavel.multiplatform.navigation.routing.route.provider.trail.LocationTrailProvider
import net.ixdavel.multiplatform.navigation.routing.session.SessionRepository
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig

/**
 * Makes sure that there is a current route based on the provided routables.
 */
class SchedulingRouteRepository(
        private val routableProvider: DestinationRepository,
        private val routeProvider: RouteProvider,
        private val locationRepository: LocationRepository,
        private val sessionRepository: SessionRepository,
        private val locationTrailProvider: LocationTrailProvider,
        private val offRouteRequestValidator: OffRouteRequestValidator = CombiningOffRouteRequestValidator(
                listOf(
                        DurationOffRouteRequestValidator(),
                        DistanceOffRouteRequestValidator()
                )
        ),
        private val listenerScope: CoroutineScope = CoroutineScope(Dispatchers.Main),
        private val networkingScope: CoroutineScope
) : RouteRepository, RouteRequestJob.Listener, LocationUpdateListener {

    private companion object {
        // Fallback delay before retrying a failed route request
        private const val NEXT_SCHEDULED_ROUTE_REQUEST_DELAY_SEC = 30L

        // Delay route updates after a parameter change, so you can handle multiple updates in a row
        private const val ROUTE_OPTIONS_UPDATE_DELAY_SEC = 2
    }

    /**
     * Immutable snapshot of one routing session. Changes are made with copy and passed through
     * setState, so the validator and listeners see each new route.
     */
    private data class State(
            val routable: Routable,
            val route: Route?,
            val vehicleConfig: VehicleConfig,
            val routeOptions: RouteOptions
    )

    /**
     * Gates off-route requests. update receives every non-null route stored via setState, and
     * validate decides whether reportOffRoute may send a request for a given location.
     */
    interface OffRouteRequestValidator {
        fun update(route: Route)
        fun validate(location: Location): Boolean
    }

    /**
     * Being a set, adding the same listener twice registers it once. Callbacks iterate over a
     * copy, so listeners may add or remove themselves while being notified.
     */
    private val listeners = mutableSetOf<RouteRepository.RouteUpdatedListener>()
    private var state: State? = null
    /**
     * activeJob is the coroutine that waits and then executes, and lastRouteRequestJob is the
     * request it runs. lastRouteRequestJob is kept after the request finishes, so
     * updateRouteOptions can tell that a request was scheduled; only cancelCurrentRequest clears
     * it.
     */
    private var activeJob: Job? = null
    private var lastRouteRequestJob: RouteRequestJob? = null

    // Keep track if we were waiting for the first location update
    private var waitingForLocationUpdate = false

    override val route: Route?
        get() = state?.route

    override val active: Boolean
        get() = state != null

    /**
     * Registered at construction, so location updates arrive even while inactive.
     * onLocationUpdated ignores them unless start failed for lack of a location.
     */
    init {
        locationRepository.addLocationUpdateListener(this)
    }

    /**
     * Every state change goes through here. A null route (after stop, or a start without a route)
     * updates nothing and notifies no one. Otherwise the validator is refreshed before listeners
     * are told on listenerScope.
     */
    private fun setState(value: State?) {
        state = value
        val route = state?.route
        if (route != null) {

            offRouteRequestValidator.update(route)

            listenerScope.launch {
                listeners.toList().forEach {
                    it.onRouteUpdated(route)
                }
            }
        }
    }

    override fun addRouteUpdatedListener(routeUpdatedListener: RouteRepository.RouteUpdatedListener) {
        listeners.add(routeUpdatedListener)
    }

    override fun removeRouteUpdatedListener(routeUpdatedListener: RouteRepository.RouteUpdatedListener) {
        listeners.remove(routeUpdatedListener)
    }

    /**
     * Clears state first so active becomes false, then cancels the pending request. That notifies
     * onRouteUpdateCanceled if the job had not finished.
     */
    override fun stop() {
        setState(null)
        cancelCurrentRequest()
    }

    override fun start(route: Route?, vehicleConfig: VehicleConfig, routeOptions: RouteOptions) {
        // stop ends any previous session. If there is no current destination, the method returns
        // and leaves the repository inactive.
        stop()
        waitingForLocationUpdate = false
        val routable = routableProvider.currentDestination ?: return
        val state = State(
                routable = routable,
                route = route,
                vehicleConfig = vehicleConfig,
                routeOptions = routeOptions
        )
        setState(state)
        val request = try {
            createRouteRequest(state).copy(avoidTollRoads = routeOptions.avoidTollRoads)
        } catch (e: Exception) {
            // State is already set at this point, so on a missing location the session stays
            // active and onLocationUpdated can restart it from the stored values.
            GMLog.e { "$e - Error creating route request" }

            // Remember we where waiting for a location update
            waitingForLocationUpdate = e is NoLocationAvailableException

            listenerScope.launch {
                listeners.toList().forEach {
                    it.onRouteUpdateFailed(e)
                }
            }

            return
        }
        // A route passed in with a nextUpdateCall of 60 seconds delays the first request by 60
        // seconds. Without a route, the request runs at once.
        val nextUpdateCall = route?.nextUpdateCall ?: Duration.fromSeconds(0)

        schedule(nextUpdateCall, RouteRequestJob(routeProvider, request, this))
    }

    /**
     * Does nothing while inactive. The request starts from the reported location rather than the
     * repository's, is flagged off-route, and replaces any pending request immediately.
     */
    override fun reportOffRoute(location: Location) {
        val state = state ?: return
        if (offRouteRequestValidator.validate(location)) {
            GMLog.d { "Off route will be reported" }
            val routeRequestJob = RouteRequestJob(
                    routeProvider,
                    createRouteRequest(state).copy(origin = location, isOffRoute = true),
                    this
            )
            schedule(Duration.ZERO, routeRequestJob)
        } else
            GMLog.d { "Skipping off route request" }
    }

    /**
     * Equal options are ignored, so repeated identical calls don't restart the delay. When
     * inactive, state stays null and nothing is scheduled.
     */
    override fun updateRouteOptions(routeOptions: RouteOptions) {
        if (routeOptions == state?.routeOptions)
            return

        setState(state?.copy(routeOptions = routeOptions)?.also {
            // Only reschedule if a request has been scheduled before
            if (lastRouteRequestJob != null) {
                val routeRequestJob = RouteRequestJob(
                        routeProvider,
                        createRouteRequest(it),
                        this
                )
                // Each change within the two-second window cancels the pending job through
                // schedule. So three quick changes produce one request, built from the last
                // options.
                schedule(Duration.fromSeconds(ROUTE_OPTIONS_UPDATE_DELAY_SEC), routeRequestJob)
            }
        })
    }


    /**
     * Cancels the previous job before storing the new one, and a null delay runs the request at
     * once. The wait and the request both run inside activeJob, so cancelling it also stops a
     * request that is still waiting.
     */
    private fun schedule(delay: Duration?, routeRequestJob: RouteRequestJob) {
        cancelCurrentRequest()
        lastRouteRequestJob = routeRequestJob
        activeJob = networkingScope.launch {
            // Wait for the given delay before executing the request
            delay?.let { kotlinx.coroutines.delay(it.inWholeMilliseconds()) }
            routeRequestJob.execute()
        }
    }

    /**
     * Only a job whose finished flag is false is reported as canceled. Both the request object and
     * its coroutine are cancelled and forgotten.
     */
    private fun cancelCurrentRequest() {
        lastRouteRequestJob?.run {
            if (!finished) {
                cancel()

                listenerScope.launch {
                    listeners.toList().forEach {
                        it.onRouteUpdateCanceled(routeRequest)
                    }
                }
            }
        }

        lastRouteRequestJob = null
        activeJob?.cancel()
        activeJob = null
    }

    /**
     * Throws NoLocationAvailableException when there is no current location. Heading and parking
     * location are filled only when the routable implements the matching interface. previousRoute
     * is the currently stored route, which onDone overrides because the new route is not stored
     * yet.
     */
    private fun createRouteRequest(state: State): RouteProvider.RouteRequest {
        val location = locationRepository.location
                ?: throw NoLocationAvailableException()
        val destination = RouteProvider.RouteRequest.Destination(
                routable = state.routable,
                approachHeading = (state.routable as? HeadingDependentRoutable)?.getDestinationHeading(),
                parkingLocation = (state.routable as? ParkingLocationRoutable)?.getParkinglocation()
        )

        return RouteProvider.RouteRequest(
                origin = location,
                destination = destination,
                sessionId = sessionRepository.sessionId,
                previousRoute = route,
                locationTrail = locationTrailProvider.getTrail(),
                vehicleConfig = state.vehicleConfig,
                avoidTollRoads = state.routeOptions.avoidTollRoads,
                contextToken = state.routeOptions.contextToken
        )
    }

    override fun onStart(routeRequest: RouteProvider.RouteRequest) {
        listenerScope.launch {
            listeners.toList().forEach {
                it.onRouteUpdateStarted(routeRequest)
            }
        }
    }

    /**
     * Builds the next request from the updated state before storing it. Since the new route is
     * non-null, the type alternates: after a FULL request the next is LIGHT, and after LIGHT or
     * any other type it is FULL. If stop ran meanwhile, state is null, nothing is rescheduled, and
     * setState(null) notifies no one.
     */
    override fun onDone(routeRequest: RouteProvider.RouteRequest, route: Route) {
        val state = state?.copy(route = route)
        if (state != null) {
            val routeRequestJob = RouteRequestJob(
                    routeProvider,
                    createRouteRequest(state).copy(
                            type = if (state.route != null && routeRequest.type == RouteProvider.Type.FULL)
                                RouteProvider.Type.LIGHT
                            else RouteProvider.Type.FULL,
                            isOffRoute = false,
                            previousRoute = state.route
                    ),
                    this@SchedulingRouteRepository
            )

            schedule(route.nextUpdateCall, routeRequestJob)
        }
        setState(state)
    }

    /**
     * Listeners hear of every failure, but a retry is scheduled only while active. It waits for
     * the current route's nextUpdateCall, or 30 seconds without a route. It reuses the failed
     * request, forced to FULL, with the current location as origin when one is available.
     */
    override fun onFailed(routeRequest: RouteProvider.RouteRequest, exception: Exception) {
        listenerScope.launch {
            listeners.toList().forEach {
                it.onRouteUpdateFailed(exception)
            }
        }

        // Reschedule on failure if active
        if (active) {
            schedule(
                route?.nextUpdateCall
                        ?: Duration.fromSeconds(NEXT_SCHEDULED_ROUTE_REQUEST_DELAY_SEC),
                RouteRequestJob(
                        routeProvider,
                        routeRequest.copy(
                                origin = locationRepository.location ?: routeRequest.origin,
                                type = RouteProvider.Type.FULL
                        ),
                        this
                )
            )
        }
    }

    /**
     * The flag is cleared before restarting, and start sets it again if the location is still
     * missing. The restart reuses the stored route, vehicle config and options.
     */
    override fun onLocationUpdated(location: Location) {
        // React to first location update here
        if (waitingForLocationUpdate) {
            waitingForLocationUpdate = false

            state?.let {
                start(it.route, it.vehicleConfig, it.routeOptions)
            }
                    ?: GMLog.w { "Navigation no longer active" }
        }
    }
}
