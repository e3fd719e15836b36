/*
 * Builds a navigation runtime from the injected session client, route provider and repositories,
 * wires its parts together, and exposes them as one NavigationSdk facade. Locations pushed through
 * updateLocation reach the location repository, which fans them out to the speed tracker, the
 * on-route projector and the location trail cache. The projector feeds the on-route tracker, and
 * the predictor and route-progress tracker build on the projector and speed tracker. The
 * scheduling navigation engine ties these to the route, session and navigation-state repositories.
 * Every start or route-request path first stores its Routable values in the shared
 * routableRepository. The components must be created in the exact order of the init block, because
 * each one reads lateinit fields set by earlier steps.
 */
package net.ixdavel.multiplatform.navigation

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.ixdavel.multiplatform.core.concurrency.CoroutineDispatchers
import net.ixdavel.multiplatform.core.concurrency.MainThread
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.location.LocationProvider
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.time.Time
import net.ixdavel.multiplatform.core.time.TimeProvider
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.model.Address
import net.ixdavel.multiplatform.model.Destination
import net.ixdavel.multiplatform.navigation.analytics.NavigationLifeCycleAnalyticsLogger
import net.ixdavel.multiplatform.navigation.location.LocationRepository
import net.ixdavel.multiplatform.navigation.location.LocationUpdateListener
import net.ixdavel.multiplatform.navigation.location.PassthroughLocationRepository
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.RoutableFactory
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.model.RouteData
import net.ixdavel.multiplatform.navigation.model.RoutingTarget
import net.ixdavel.multiplatform.navigation.onroute.ChanceBasedOnRouteTracker
import net.ixdavel.multiplatform.navigation.onroute.OnRouteTracker
import net.ixdavel.multiplatform.navigation.onroute.calculators.DistanceBasedChanceCalculator
import net.ixdavel.multiplatform.navigation.onroute.calculators.HeadingBasedChanceCalculator
import net.ixdavel.multiplatform.navigation.onroute.calculators.LevelBasedChanceCalculator
import net.ixdavel.multiplatform.navigation.onroute.calculators.TurnCommandAlignmentChanceCalculator
import net.ixdavel.multiplatform.navigation.prediction.OnRoutePredictor
import net.ixdavel.multiplatform.navigation.prediction.SpeedBasedOnRoutePredictor
import net.ixdavel.multiplatform.navigation.projection.OnRouteProjector
import net.ixdavel.multiplatform.navigation.projection.StatefulOnRouteProjector
import net.ixdavel.multiplatform.navigation.projection.finder.DistanceAlignmentProjectionFinder
import net.ixdavel.multiplatform.navigation.routing.RouteOptions
import net.ixdavel.multiplatform.navigation.routing.destination.InterceptingValidator
import net.ixdavel.multiplatform.navigation.routing.destination.Validator
import net.ixdavel.multiplatform.navigation.routing.destination.leaving.DistanceBasedLeavingDestinationValidator
import net.ixdavel.multiplatform.navigation.routing.destination.reaching.DistanceBasedReachingDestinationValidator
import net.ixdavel.multiplatform.navigation.routing.engine.NavigationEngine
import net.ixdavel.multiplatform.navigation.routing.engine.SchedulingNavigationEngine
import net.ixdavel.multiplatform.navigation.routing.engine.update.StaticUpdateRateProvider
import net.ixdavel.multiplatform.navigation.routing.engine.update.UpdateRateProvider
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler.OnDestinationReachedListener
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler.OnInitialRouteReceivedListener
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler.OnLeavingDestinationListener
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler.OnNavigationStartedListener
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler.OnNavigationStoppedListener
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler.OnOffRouteListener
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler.OnParkingInformationChangedListener
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler.OnRouteRequestFailedListener
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler.OnRouteUpdateListener
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler.OnRoutingEventListener
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler.OnTrackingSpeedReachedListener
import net.ixdavel.multiplatform.navigation.routing.events.SimpleNavigationEventHandler
import net.ixdavel.multiplatform.navigation.routing.progress.PredictionBasedRouteProgressTracker
import net.ixdavel.multiplatform.navigation.routing.progress.RouteProgressTracker
import net.ixdavel.multiplatform.navigation.routing.progress.StatelessRouteProgressStateUpdater
import net.ixdavel.multiplatform.navigation.routing.routable.DefaultDestinationRepository
import net.ixdavel.multiplatform.navigation.routing.routable.DestinationRepository
import net.ixdavel.multiplatform.navigation.routing.routable.OnCurrentDestinationChangedListener
import net.ixdavel.multiplatform.navigation.routing.routable.OnDestinationsChangedListener
import net.ixdavel.multiplatform.navigation.routing.routable.RoutableRepository
import net.ixdavel.multiplatform.navigation.routing.route.RouteRepository
import net.ixdavel.multiplatform.navigation.routing.route.SchedulingRouteRepository
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider
import net.ixdavel.multiplatform.navigation.routing.route.provider.trail.CachingLocationTrailProvider
import net.ixdavel.multiplatform.navigation.routing.session.SessionClient
import net.ixdavel.multiplatform.navigation.routing.session.SessionRepository
import net.ixdavel.multiplatform.navigation.routing.session.SimpleSessionRepository
import net.ixdavel.multiplatform.navigation.routing.session.UUIDSessionIdGenerator
import net.ixdavel.multiplatform.navigation.routing.state.DefaultNavigationStateRepository
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.routing.state.NavigationStateRepository
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateInitializedListener
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateUpdatedListener
import net.ixdavel.multiplatform.location.simulation.domain.simulator.RouteFollowingLocationSimulator.IterativeOnRouteShifter
import net.ixdavel.multiplatform.navigation.speed.AccelerationEffectedSpeedTracker
import net.ixdavel.multiplatform.navigation.speed.SpeedTracker
import net.ixdavel.multiplatform.navigation.statistics.StatisticsProvider
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig

/**
 * Must be constructed on the main thread, or construction throws. Background work such as
 * projection, session handling, progress tracking and route networking runs on `scope`, which by
 * default uses at most THREAD_POOL_SIZE threads of Dispatchers.Default. Work that reaches callers,
 * such as location delivery and callback-style route results, is launched on `listenerScope`,
 * which defaults to the Main dispatcher. sessionClient and routeProvider are `var`, but the
 * repositories built in init receive the values these fields hold at construction time.
 */
open class BaseNavigationSdk
    /**
     * destinationRepository and routableRepository are expected to share state. The private
     * secondary constructor builds DefaultDestinationRepository over the same RoutableRepository
     * it passes here, so callers using that chain get one shared instance.
     */
    @Suppress("LongParameterList")
    constructor(
        internal var sessionClient: SessionClient,
        internal var routeProvider: RouteProvider,
        internal val updateRateProvider: UpdateRateProvider,
        final override val destinationRepository: DestinationRepository,
        private val routableRepository: RoutableRepository,
        @Deprecated("Use location instead. Will be removed in future updates.")
        final override val locationRepository: LocationRepository = PassthroughLocationRepository(),
        private val listenerScope: CoroutineScope = CoroutineScope(Dispatchers.Main),
        private val scope: CoroutineScope =
            CoroutineScope(
                Dispatchers.Default.limitedParallelism(THREAD_POOL_SIZE) +
                    CoroutineName(
                        "NavigationSdk",
                    ),
            ),
        isOnMainThread: () -> Boolean = { MainThread.isCurrentThread() },
    ) : NavigationSdk {
        // Speed constants are stored in km/h and converted with Speed.fromKmh where they are used.
        // The time provider and default vehicle config live in the companion, so every SDK
        // instance shares them.
        companion object {
            // Minimum speed for the heading and turn command chance calculators
            private const val CHANCE_CALCULATOR_MIN_SPEED_KMH = 7.0
            /**
             * Passed to SpeedBasedOnRoutePredictor as its requiredSpeedForPrediction. This is 15
             * km/h, about 4.17 m/s.
             */
            private const val DEFAULT_REQUIRED_SPEED_FOR_PREDICTION_KMH = 15.0
            /**
             * Passed to PredictionBasedRouteProgressTracker as maxManeuverStopSpeed. This is 55
             * km/h, about 15.3 m/s.
             */
            private const val MAX_MANEUVER_STOP_SPEED_KMH = 55.0
            /**
             * Number of locations CachingLocationTrailProvider keeps. That trail is handed to the
             * route repository with each route request it schedules.
             */
            private const val PROBE_TRAIL_COUNT = 10
            /**
             * Caps the default worker scope to 4 concurrent tasks on Dispatchers.Default, through
             * limitedParallelism.
             */
            private const val THREAD_POOL_SIZE = 4
            /**
             * The getter reads Time.currentTimeMs on every access, so this object holds no state.
             * The speed tracker, predictor and progress tracker all read the same clock through
             * it.
             */
            internal val timeProvider: TimeProvider =
                object : TimeProvider {
                    override val currentTimeMillis: Long get() = Time.currentTimeMs
                }
            /**
             * Used whenever a deprecated overload has no vehicle config, or receives a null one.
             */
            internal val defaultVehicleConfig = VehicleConfig.Templates.CAR
        }

        // The order of initialisation matters here, deps cannot be resolved by the compiler
        // Changing the initialisation order of this can result in undefined behaviour
        private lateinit var navigationStateRepository: NavigationStateRepository
        // Each lateinit field below is assigned once in init. Reading one before its init step has
        // run throws UninitializedPropertyAccessException.
        override lateinit var onRoutePredictor: OnRoutePredictor
        override lateinit var onRouteProjector: OnRouteProjector
        private lateinit var onRouteTracker: OnRouteTracker
        final override lateinit var routeProgressTracker: RouteProgressTracker
        private lateinit var routeRepository: RouteRepository
        private lateinit var sessionRepository: SessionRepository
        final override lateinit var speedTracker: SpeedTracker
        private lateinit var navigationEngine: NavigationEngine

        // This handler is the single event hub. The projector, the navigation-state repository and
        // the engine all receive it, and every add/remove listener method further down forwards to
        // it. It is declared above the init block so that it already exists when
        // initOnRouteProjector registers listeners on it.
        @Deprecated("Will be removed in future updates. Use dedicated methods of NavigationSdk instead to access listeners.")
        override val navigationEventHandler = SimpleNavigationEventHandler()
        // Wraps the distance-based reaching check so that interceptors added through
        // addReachingDestinationInterceptor can take part. The same instance is handed to the
        // navigation-state repository, so interceptors added later still take effect.
        private val destinationReachedValidator = InterceptingValidator(DistanceBasedReachingDestinationValidator())
        // Reads locations from locationRepository, which is already set because constructor
        // properties are initialised before body properties. Like the reaching validator, it is
        // declared above init so it exists when initNavigationStateRepository receives it.
        private val leavingDestinationValidator =
            InterceptingValidator(
                DistanceBasedLeavingDestinationValidator(locationRepository),
            )
        // Receives this SDK instance while the init block below has not yet run. At the moment of
        // its construction, every lateinit component is still unassigned.
        private val navigationLifeCycleAnalyticsLogger = NavigationLifeCycleAnalyticsLogger(this)

        // Property initialisers above and this block run in declaration order. Each init step
        // reads fields set by earlier ones. The projector needs the speed tracker's location
        // registration done first. The on-route tracker registers on the projector. The state
        // repository needs the speed and on-route trackers. The route repository needs the session
        // repository. The predictor needs the projector and speed tracker. The progress tracker
        // needs the predictor.
        init {
            // The check runs before any component is built, so an off-main-thread call creates no
            // listeners or repositories. The default lambda asks MainThread, and callers may pass
            // their own.
            if (!isOnMainThread()) {
                throw Exception("NavigationSdk must be initialized on the Main-Thread!")
            }
            // Listener registration on locationRepository follows this call order: speed tracker,
            // then projector, then the trail provider in initRouteRepository.
            initSpeedTracker()
            initOnRouteProjector()
            initOnRouteTracker()
            initNavigationStateRepository(
                speedTracker = speedTracker,
                onRouteTracker = onRouteTracker,
                destinationReachedValidator = destinationReachedValidator,
                leavingDestinationValidator = leavingDestinationValidator,
            )
            initSessionRepository()
            initRouteRepository()
            initOnRoutePredictor()
            initRouteProgressTracker()

            // Built last because it takes every other component. Every startNavigation and
            // stopNavigation call goes through it.
            navigationEngine =
                SchedulingNavigationEngine(
                    simpleNavigationEventHandler = navigationEventHandler,
                    routeRepository = routeRepository,
                    destinationRepository = destinationRepository,
                    sessionRepository = sessionRepository,
                    routeProgressTracker = routeProgressTracker,
                    navigationStateRepository = navigationStateRepository,
                    onRouteTracker = onRouteTracker,
                    routableRepository = routableRepository,
                )
        }

        // Delegates to the next constructor with a StaticUpdateRateProvider. That constructor
        // creates a fresh RoutableRepository, and the private constructor then builds a
        // DefaultDestinationRepository over it. The full chain is this one, then the one below,
        // then the private one, then the primary.
        constructor(
            sessionClient: SessionClient,
            routeProvider: RouteProvider,
            isOnMainThread: () -> Boolean = { MainThread.isCurrentThread() },
        ) : this(
            sessionClient = sessionClient,
            routeProvider = routeProvider,
            updateRateProvider = StaticUpdateRateProvider(),
            isOnMainThread = isOnMainThread,
        )

        // Creates one RoutableRepository and passes it to the private constructor. This way the
        // same instance can be used both directly and inside the destination repository.
        constructor(
            sessionClient: SessionClient,
            routeProvider: RouteProvider,
            updateRateProvider: UpdateRateProvider,
            isOnMainThread: () -> Boolean = { MainThread.isCurrentThread() },
        ) : this(
            sessionClient = sessionClient,
            routeProvider = routeProvider,
            updateRateProvider = updateRateProvider,
            isOnMainThread = isOnMainThread,
            routableRepository = RoutableRepository(),
        )

        // Needed because a single RoutableRepository argument has to be used twice: once as the
        // primary's routableRepository, and once inside DefaultDestinationRepository. That cannot
        // be expressed in one delegation from the public constructors.
        private constructor(
            sessionClient: SessionClient,
            routeProvider: RouteProvider,
            updateRateProvider: UpdateRateProvider,
            routableRepository: RoutableRepository,
            isOnMainThread: () -> Boolean,
        ) : this(
            sessionClient = sessionClient,
            routeProvider = routeProvider,
            destinationRepository =
                DefaultDestinationRepository(
                    routableRepository = routableRepository,
                ),
            updateRateProvider = updateRateProvider,
            routableRepository = routableRepository,
            isOnMainThread = isOnMainThread,
        )

        // Requires onRouteProjector and speedTracker to be set, which happens earlier in init. The
        // resulting predictor is later handed to the route progress tracker.
        private fun initOnRoutePredictor() {
            onRoutePredictor =
                SpeedBasedOnRoutePredictor(
                    onRouteProjector = onRouteProjector,
                    onRouteShifter = IterativeOnRouteShifter(),
                    speedTracker = speedTracker,
                    requiredSpeedForPrediction = Speed.fromKmh(DEFAULT_REQUIRED_SPEED_FOR_PREDICTION_KMH),
                    timeProvider = timeProvider,
                )
        }

        // The projector gets locations straight from locationRepository and runs its work on the
        // shared worker scope. It is also subscribed to navigation stopped, initial route and
        // route update events, so its state follows the current route. Because of those
        // subscriptions, navigationEventHandler must already exist when this runs.
        private fun initOnRouteProjector() {
            onRouteProjector =
                StatefulOnRouteProjector(
                    locationProvider = locationRepository,
                    onRouteProjectionFinder = DistanceAlignmentProjectionFinder(),
                    scope = scope,
                ).also {
                    locationRepository.addLocationUpdateListener(it)
                    navigationEventHandler.addOnNavigationStoppedListener(it)
                    navigationEventHandler.addOnInitialRouteReceivedListener(it)
                    navigationEventHandler.addOnRouteUpdateListener(it)
                }
        }

        // The trackers and validators are passed as parameters, although they are fields. The
        // caller therefore decides which instances the repository uses, and this call must come
        // after initSpeedTracker and initOnRouteTracker. The repository also gets the shared event
        // handler and routableRepository.
        private fun initNavigationStateRepository(
            speedTracker: SpeedTracker,
            onRouteTracker: OnRouteTracker,
            destinationReachedValidator: Validator,
            leavingDestinationValidator: Validator,
        ) {
            navigationStateRepository =
                DefaultNavigationStateRepository(
                    speedTracker = speedTracker,
                    onRouteTracker = onRouteTracker,
                    destinationReachedValidator = destinationReachedValidator,
                    leavingDestinationValidator = leavingDestinationValidator,
                    navigationEventHandler = navigationEventHandler,
                    routableRepository = routableRepository,
                )
        }

        // maxDeceleration is 3.0, in the units AccelerationEffectedSpeedTracker uses. The tracker
        // is subscribed to the locations of locationRepository.
        private fun initSpeedTracker() {
            speedTracker =
                AccelerationEffectedSpeedTracker(
                    timeProvider = timeProvider,
                    decelerationModifier =
                        AccelerationEffectedSpeedTracker.SpeedBasedDecelerationModifier(
                            maxDeceleration = 3.0,
                        ),
                ).apply {
                    // `apply` returns the tracker itself, so the field holds the same instance
                    // that was registered for location updates.
                    locationRepository.addLocationUpdateListener(this)
                }
        }

        // Session ids come from UUIDSessionIdGenerator, and session work runs on the shared worker
        // scope. The route repository and the engine both receive this repository.
        private fun initSessionRepository() {
            sessionRepository =
                SimpleSessionRepository(
                    sessionIdGenerator = UUIDSessionIdGenerator(),
                    sessionClient = sessionClient,
                    coroutineScope = scope,
                )
        }

        // The tracker combines four chance calculators: level, distance (penalty 1.0 per meter),
        // heading and turn-command alignment. The last two are given a minimum speed of 7 km/h and
        // a probe distance of 1.0.
        private fun initOnRouteTracker() {
            onRouteTracker =
                ChanceBasedOnRouteTracker(
                    chanceCalculators =
                        listOf(
                            LevelBasedChanceCalculator(),
                            DistanceBasedChanceCalculator(distancePenaltyPerMeter = 1.0f),
                            HeadingBasedChanceCalculator(
                                maximumProbeDistance = 1.0f,
                                minimumSpeed = Speed.fromKmh(kilometersPerHour = CHANCE_CALCULATOR_MIN_SPEED_KMH),
                            ),
                            TurnCommandAlignmentChanceCalculator(
                                maximumProbeDistance = 1.0f,
                                minimumSpeed = Speed.fromKmh(CHANCE_CALCULATOR_MIN_SPEED_KMH),
                            ),
                        ),
                )
            // The field is declared as OnRouteTracker, so a cast is needed to register it for
            // projection results. If the tracker is replaced with a type that does not implement
            // OnRouteProjectorListener, construction fails here with ClassCastException.
            onRouteProjector.addOnRouteProjectorListener(onRouteTracker as OnRouteProjector.OnRouteProjectorListener)
        }

        // Requires onRoutePredictor, so it must run after initOnRoutePredictor. It shares the
        // speed tracker, time provider and update rate provider, and does its work on the shared
        // worker scope.
        private fun initRouteProgressTracker() {
            routeProgressTracker =
                PredictionBasedRouteProgressTracker(
                    timeProvider = timeProvider,
                    routeProgressStateUpdater = StatelessRouteProgressStateUpdater(),
                    onRoutePredictor = onRoutePredictor,
                    updateRateProvider = updateRateProvider,
                    speedTracker = speedTracker,
                    maxManeuverStopSpeed = Speed.fromKmh(MAX_MANEUVER_STOP_SPEED_KMH),
                    workerScope = scope,
                )
        }

        // The trail provider is subscribed to locationRepository, so it keeps the last 10
        // locations independently of navigation state. It is created and registered locally; only
        // the route repository holds it afterwards.
        private fun initRouteRepository() {
            val locationTrailProvider = CachingLocationTrailProvider(count = PROBE_TRAIL_COUNT)
            locationRepository.addLocationUpdateListener(locationTrailProvider)
            // The route repository takes routables from destinationRepository and sessions from
            // sessionRepository, which is why initSessionRepository runs first. Its network
            // requests go through routeProvider on the shared worker scope.
            routeRepository =
                SchedulingRouteRepository(
                    routableProvider = destinationRepository,
                    routeProvider = routeProvider,
                    locationRepository = locationRepository,
                    sessionRepository = sessionRepository,
                    locationTrailProvider = locationTrailProvider,
                    networkingScope = scope,
                )
        }

        // Read live from the state repository on every access. Nothing is cached here.
        override val navigationState: NavigationState?
            get() = navigationStateRepository.navigationState

        // True exactly when the state repository currently holds a non-null state.
        override val navigationActive: Boolean
            get() = navigationState != null

        // Delivery is asynchronous. The location is handed to the repository inside a coroutine on
        // listenerScope (Main by default), so this call returns before any internal component or
        // registered listener sees the location. The cast requires the repository to also
        // implement LocationProvider.LocationUpdateListener. PassthroughLocationRepository is the
        // default; with an implementation that does not, the ClassCastException surfaces inside
        // the launched coroutine rather than at the call site.
        override fun updateLocation(location: Location) {
            listenerScope.launch {
                (locationRepository as LocationProvider.LocationUpdateListener).onLocationUpdated(location)
            }
        }

        // Returns whatever the location repository currently holds.
        override val location
            get() = locationRepository.location

        // Forwards to the route repository, which owns the route options used for scheduled route
        // requests.
        override fun updateRouteOptions(routeOptions: RouteOptions) {
            routeRepository.updateRouteOptions(routeOptions = routeOptions)
        }

        @Deprecated(
            message = "Will be removed in 3.0.0. Use destination-based API instead.",
            replaceWith =
                ReplaceWith(
                    "startNavigation(routingTarget = RoutingTarget(destination = Destination(), routeOptions = routeOptions))",
                    "net.ixdavel.multiplatform.navigation.model.Destination",
                    "net.ixdavel.multiplatform.navigation.model.RoutingTarget",
                ),
        )
        // Fills in defaultVehicleConfig and resolves to the LatLng, VehicleConfig, RouteOptions
        // overload below.
        override fun startNavigation(
            latLng: LatLng,
            routeOptions: RouteOptions,
        ) = startNavigation(
            /* latLng = */
            latLng,
            /* vehicleConfig = */
            defaultVehicleConfig,
            /* routeOptions = */
            routeOptions,
        )

        @Deprecated(
            message = "Will be removed in 3.0.0. Use destination-based API instead.",
            replaceWith =
                ReplaceWith(
                    "startNavigation(routingTarget = RoutingTarget(destination = Destination(), routeOptions = routeOptions), vehicleConfig = vehicleConfig)",
                    "net.ixdavel.multiplatform.navigation.model.Destination",
                    "net.ixdavel.multiplatform.navigation.model.RoutingTarget",
                ),
        )
        // Wraps the coordinate in a new Routable and stores it, then continues with the
        // Routable-based overload. That overload inserts the same routable again before building
        // its RoutingTarget.
        override fun startNavigation(
            latLng: LatLng,
            vehicleConfig: VehicleConfig,
            routeOptions: RouteOptions,
        ) {
            val routable = RoutableFactory.create(latLng)
            routableRepository.insertRoutable(routable)

            // Resolves to the nullable Routable, VehicleConfig, RouteOptions overload. Since
            // routable is non-null here, it never takes that overload's repository-destination
            // branch.
            startNavigation(
                /* routable = */
                routable,
                /* vehicleConfig = */
                vehicleConfig,
                /* routeOptions = */
                routeOptions,
            )
        }

        @Deprecated(
            message = "Will be removed in 3.0.0. Use destination-based API instead.",
            replaceWith =
                ReplaceWith(
                    "startNavigation(routingTarget = RoutingTarget(destination = Destination(), routeOptions = routeOptions))",
                    "net.ixdavel.multiplatform.navigation.model.Destination",
                    "net.ixdavel.multiplatform.navigation.model.RoutingTarget",
                ),
        )
        // A null routable is not inserted. It is passed on, and the target overload then falls
        // back to startNavigationWithDestinationFromRepository.
        override fun startNavigation(
            routable: Routable?,
            routeOptions: RouteOptions,
        ) {
            routable?.let { routableRepository.insertRoutable(it) }
            startNavigation(
                /* routable = */
                routable,
                /* vehicleConfig = */
                defaultVehicleConfig,
                /* routeOptions = */
                routeOptions,
            )
        }

        // Goes straight to the engine. No routable is inserted here, unlike the deprecated
        // overloads.
        override fun startNavigation(
            routingTarget: RoutingTarget,
            vehicleConfig: VehicleConfig,
        ) {
            navigationEngine.startNavigation(
                /* routingTarget = */
                routingTarget,
                /* vehicleConfig = */
                vehicleConfig,
            )
        }

        // Hands the whole list to the engine in the given order, without touching
        // routableRepository.
        override fun startNavigation(
            routingTargets: List<RoutingTarget>,
            vehicleConfig: VehicleConfig,
        ) {
            navigationEngine.startNavigation(
                /* routingTargets = */
                routingTargets,
                /* vehicleConfig = */
                vehicleConfig,
            )
        }

        @Deprecated(message = "Will be removed in version 2.2.x")
        override fun startNavigationWithDestinationFromRepository(
            vehicleConfig: VehicleConfig,
        ) {
            // Lets the engine pick the destination already held in its repositories instead of
            // taking one from the caller.
            navigationEngine.startNavigationWithDestinationFromRepository(vehicleConfig)
        }

        @Deprecated(
            message = "Will be removed in 3.0.0. Use destination-based API instead.",
            replaceWith =
                ReplaceWith(
                    "startNavigation(routingTarget = RoutingTarget(destination = Destination(), routeOptions = routeOptions), vehicleConfig = vehicleConfig)",
                    "net.ixdavel.multiplatform.navigation.model.Destination",
                    "net.ixdavel.multiplatform.navigation.model.RoutingTarget",
                ),
        )
        // With a null routable, it starts from the repository's destination and ignores
        // routeOptions. Otherwise it stores the routable and converts it into a RoutingTarget
        // whose Destination has an Unknown source, an empty Address and the routable's label as
        // fallback. The Destination id equals the routable id, so the stored routable can later be
        // found by destination id.
        override fun startNavigation(
            routable: Routable?,
            vehicleConfig: VehicleConfig,
            routeOptions: RouteOptions,
        ) {
            if (routable == null) {
                startNavigationWithDestinationFromRepository(vehicleConfig = vehicleConfig)
                return
            }

            routableRepository.insertRoutable(routable)

            navigationEngine.startNavigation(
                /* routingTarget = */
                RoutingTarget(
                    destination =
                        Destination(
                            id = routable.id,
                            source = Destination.Source.Unknown,
                            latLng = routable.latLng,
                            address = Address(),
                            fallbackLabel = routable.label,
                        ),
                    routeOptions = routeOptions,
                ),
                /* vehicleConfig = */
                vehicleConfig,
            )
        }

        @Deprecated(
            message = "Will be removed in version 3.0.0. Use destination-based API instead.",
            replaceWith =
                ReplaceWith(
                    "startNavigation(routingTargets = stops.map { RoutingTarget(destination = Destination(), routeOptions = routeOptions) })",
                    "net.ixdavel.multiplatform.navigation.model.Destination",
                    "net.ixdavel.multiplatform.navigation.model.RoutingTarget",
                ),
        )
        // Supplies defaultVehicleConfig and resolves to the List<Routable>, VehicleConfig,
        // RouteOptions overload.
        override fun startNavigation(
            stops: List<Routable>,
            routeOptions: RouteOptions,
        ) {
            startNavigation(
                /* stops = */
                stops,
                /* vehicleConfig = */
                defaultVehicleConfig,
                /* routeOptions = */
                routeOptions,
            )
        }

        @Deprecated(
            message = "Will be removed in version 3.0.0. Use destination-based API instead.",
            replaceWith =
                ReplaceWith(
                    "startNavigation(routingTargets = stops.map { RoutingTarget(destination = Destination(), routeOptions = routeOptions) }, vehicleConfig = vehicleConfig)",
                    "net.ixdavel.multiplatform.navigation.model.Destination",
                    "net.ixdavel.multiplatform.navigation.model.RoutingTarget",
                ),
        )
        // Every stop is stored before the engine is called. Each stop is then mapped, in order, to
        // a RoutingTarget that shares the same routeOptions. For example, three stops give three
        // targets with identical options. An empty list is passed to the engine as an empty list.
        override fun startNavigation(
            stops: List<Routable>,
            vehicleConfig: VehicleConfig,
            routeOptions: RouteOptions,
        ) {
            for (routable in stops) {
                routableRepository.insertRoutable(routable)
            }

            navigationEngine.startNavigation(
                /* routingTargets = */
                stops
                    .map {
                        RoutingTarget(
                            destination =
                                Destination(
                                    id = it.id,
                                    source = Destination.Source.Unknown,
                                    latLng = it.latLng,
                                    address = Address(),
                                    fallbackLabel = it.label,
                                ),
                            routeOptions = routeOptions,
                        )
                    },
                /* vehicleConfig = */
                vehicleConfig,
            )
        }

        // Stores the route's destination before handing the route to the engine. A null sessionId
        // is passed through unchanged.
        override fun startNavigation(
            route: Route,
            sessionId: String?,
            routeOptions: RouteOptions,
        ) {
            routableRepository.insertRoutable(route.destination)

            navigationEngine.startNavigation(route, sessionId, routeOptions)
        }

        override fun stopNavigation() {
            // Delegates entirely to the engine. The projector, which subscribed to navigation
            // stopped events in initOnRouteProjector, hears of the stop through the event handler.
            navigationEngine.stopNavigation()
        }

        @Deprecated(
            message = "Use destination-based suspend version instead. Will be removed in 3.0.0.",
            replaceWith =
                ReplaceWith(
                    "requestOneOffRoute(origin = origin, routingTarget = RoutingTarget(destination = Destination(), routeOptions = routeOptions), vehicleConfig = vehicleConfig)",
                    "net.ixdavel.multiplatform.navigation.model.Destination",
                    "net.ixdavel.multiplatform.navigation.model.RoutingTarget",
                ),
        )
        // Stores the destination, then runs the suspend overload inside a coroutine on
        // listenerScope, so both callbacks run on that scope's dispatcher (Main by default). Any
        // Exception from the request goes to onError, and onSuccess then does not run. The suspend
        // overload inserts the destination once more.
        override fun requestStaticRoute(
            origin: Location,
            destination: Routable,
            vehicleConfig: VehicleConfig?,
            routeOptions: RouteOptions,
            onSuccess: (Route) -> Unit,
            onError: (Exception) -> Unit,
        ) {
            routableRepository.insertRoutable(destination)
            listenerScope.launch {
                val route =
                    try {
                        requestStaticRoute(
                            origin = origin,
                            destination = destination,
                            vehicleConfig = vehicleConfig,
                            routeOptions = routeOptions,
                        )
                    } catch (exception: Exception) {
                        onError(exception)
                        null
                    }

                route?.let(onSuccess)
            }
        }

        @Deprecated(
            message = "Use destination-based version instead. Will be removed in 3.0.0.",
            replaceWith =
                ReplaceWith(
                    "requestOneOffRoute(origin = origin, routingTarget = RoutingTarget(destination = Destination(), routeOptions = routeOptions), vehicleConfig = vehicleConfig)",
                    "net.ixdavel.multiplatform.navigation.model.Destination",
                    "net.ixdavel.multiplatform.navigation.model.RoutingTarget",
                ),
        )
        // Converts the Routable into a RoutingTarget with the same id, an Unknown source and an
        // empty Address. A null vehicleConfig becomes defaultVehicleConfig. The request itself is
        // made by the RoutingTarget overload.
        override suspend fun requestStaticRoute(
            origin: Location,
            destination: Routable,
            vehicleConfig: VehicleConfig?,
            routeOptions: RouteOptions,
        ): Route {
            routableRepository.insertRoutable(destination)

            return requestStaticRoute(
                origin = origin,
                routingTarget =
                    RoutingTarget(
                        destination =
                            Destination(
                                id = destination.id,
                                source = Destination.Source.Unknown,
                                latLng = destination.latLng,
                                address = Address(),
                                fallbackLabel = destination.label,
                            ),
                        routeOptions = routeOptions,
                    ),
                vehicleConfig = vehicleConfig ?: defaultVehicleConfig,
            )
        }

        // Runs on the IO dispatcher and suspends until routeProvider returns; errors from the
        // provider propagate to the caller. The routable is looked up by the destination id in
        // routableRepository, with the routingTarget as fallback when no entry matches. Heading
        // and parking location are optional, and stay null when routeOptions does not set them.
        // Avoidance flags, context token and country configuration are copied from routeOptions.
        override suspend fun requestStaticRoute(
            origin: Location,
            routingTarget: RoutingTarget,
            vehicleConfig: VehicleConfig,
        ): Route =
            withContext(CoroutineDispatchers.IO) {
                routeProvider.requestRoute(
                    RouteProvider.RouteRequest(
                        origin = origin,
                        destination =
                            RouteProvider.RouteRequest.Destination(
                                routable =
                                    routableRepository.getRoutableForIdOrFallback(
                                        routingTarget.destination.id,
                                        routingTarget,
                                    ),
                                approachHeading = routingTarget.routeOptions.destinationHeading?.heading,
                                parkingLocation = routingTarget.routeOptions.parkingLocation?.latLng,
                            ),
                        routingTarget = routingTarget,
                        vehicleConfig = vehicleConfig,
                        // Parameters from routingTarget
                        avoidTollRoads = routingTarget.routeOptions.routeAvoidance.avoidTollRoads,
                        avoidMotorWays = routingTarget.routeOptions.routeAvoidance.avoidMotorWays,
                        allowFerries = routingTarget.routeOptions.routeAvoidance.allowFerries,
                        contextToken = routingTarget.routeOptions.contextToken,
                        countryConfiguration = routingTarget.routeOptions.countryConfiguration,
                    ),
                )
            }

        @Deprecated(
            "Use destination-based suspend version instead. Will be removed in 3.0.0.",
            replaceWith =
                ReplaceWith(
                    "requestStaticRouteData(origin = origin, destination = Destination(), vehicleConfig = vehicleConfig)",
                    "net.ixdavel.multiplatform.navigation.model.Destination",
                ),
        )
        // Same callback pattern as the callback-style requestStaticRoute. The request runs in a
        // coroutine on listenerScope. Failures, including a null result from the provider, reach
        // onError, and success reaches onSuccess, both on that scope's dispatcher.
        override fun requestStaticRouteData(
            origin: Location,
            destination: Routable,
            vehicleConfig: VehicleConfig?,
            onSuccess: (RouteData) -> Unit,
            onError: (Exception) -> Unit,
        ) {
            routableRepository.insertRoutable(destination)
            listenerScope.launch {
                val data =
                    try {
                        requestStaticRouteData(
                            origin = origin,
                            destination = destination,
                            vehicleConfig = vehicleConfig,
                        )
                    } catch (exception: Exception) {
                        onError(exception)
                        null
                    }

                data?.let(onSuccess)
            }
        }

        @Deprecated(
            "Use destination-based version instead. Will be removed in 3.0.0.",
            replaceWith =
                ReplaceWith(
                    "requestStaticRouteData(origin = origin, destination = Destination(), vehicleConfig = vehicleConfig ?: VehicleConfig.Templates.CAR)",
                    "net.ixdavel.multiplatform.navigation.model.Destination",
                ),
        )
        // The destination is inserted inside the IO context, so this happens on an IO thread. A
        // null vehicleConfig falls back to defaultVehicleConfig. A null result from routeProvider
        // becomes an Exception with the message "No route data".
        override suspend fun requestStaticRouteData(
            origin: Location,
            destination: Routable,
            vehicleConfig: VehicleConfig?,
        ): RouteData =
            withContext(CoroutineDispatchers.IO) {
                routableRepository.insertRoutable(destination)
                routeProvider.requestRouteData(
                    origin = origin.latLng,
                    destination = destination.latLng,
                    vehicleConfig = vehicleConfig ?: defaultVehicleConfig,
                ) ?: throw Exception("No route data")
            }

        // Unlike the Routable overload, this one stores nothing in routableRepository. It only
        // sends the two coordinates and the config. A null provider result is turned into an
        // Exception.
        override suspend fun requestStaticRouteData(
            origin: Location,
            destination: Destination,
            vehicleConfig: VehicleConfig,
        ): RouteData =
            withContext(CoroutineDispatchers.IO) {
                routeProvider.requestRouteData(origin.latLng, destination.latLng, vehicleConfig)
                    ?: throw Exception("No route data")
            }

        override fun addOnNavigationStateInitializedListener(
            onNavigationStateInitializedListener: OnNavigationStateInitializedListener,
        ) {
            // Forwards to the state repository, the same one that backs the navigationState
            // getter.
            navigationStateRepository
                .addOnNavigationStateInitializedListener(onNavigationStateInitializedListener)
        }

        override fun removeOnNavigationStateInitializedListener(
            onNavigationStateInitializedListener: OnNavigationStateInitializedListener,
        ) {
            // Forwards removal to the state repository, the same instance that received the
            // registration.
            navigationStateRepository.removeOnNavigationStateInitializedListener(
                /* onNavigationStateInitializedListener = */
                onNavigationStateInitializedListener,
            )
        }

        override fun addOnNavigationStateUpdatedListener(
            onNavigationStateUpdatedListener: OnNavigationStateUpdatedListener,
        ) {
            // Update listeners are kept by the state repository, not by the event handler.
            navigationStateRepository.addOnNavigationStateUpdatedListener(
                /* onNavigationStateUpdatedListener = */
                onNavigationStateUpdatedListener,
            )
        }

        override fun removeOnNavigationStateUpdatedListener(
            onNavigationStateUpdatedListener: OnNavigationStateUpdatedListener,
        ) {
            // Forwards removal to the state repository.
            navigationStateRepository.removeOnNavigationStateUpdatedListener(
                /* onNavigationStateUpdatedListener = */
                onNavigationStateUpdatedListener,
            )
        }

        override fun addReachingDestinationInterceptor(interceptor: InterceptingValidator.Interceptor) {
            // Adds the interceptor to the validator instance the state repository already holds,
            // so it applies to later reaching checks. There is no matching remove method.
            destinationReachedValidator.addInterceptor(
                /* interceptor = */
                interceptor,
            )
        }

        override fun addLeavingDestinationInterceptor(interceptor: InterceptingValidator.Interceptor) {
            // Adds the interceptor to the leaving validator shared with the state repository. As
            // with reaching interceptors, none can be removed through this class.
            leavingDestinationValidator.addInterceptor(
                /* interceptor = */
                interceptor,
            )
        }

        override fun addStatisticsProvider(statisticsProvider: StatisticsProvider) {
            // Forwards to the analytics logger created during construction with this SDK instance.
            navigationLifeCycleAnalyticsLogger.addStatisticsProvider(statisticsProvider)
        }

        override fun addLocationUpdateListener(locationUpdateListener: LocationUpdateListener) {
            // Registers on the same repository that the speed tracker, projector and trail cache
            // are subscribed to. Locations passed to updateLocation therefore reach these
            // listeners too, after the asynchronous hand-off.
            locationRepository.addLocationUpdateListener(locationUpdateListener = locationUpdateListener)
        }

        override fun removeLocationUpdateListener(locationUpdateListener: LocationUpdateListener) {
            // Removes only from locationRepository. Internal subscriptions made in init are not
            // affected.
            locationRepository.removeLocationUpdateListener(locationUpdateListener = locationUpdateListener)
        }

        // Destination callback methods

        override fun addOnCurrentDestinationChangedListener(onCurrentDestinationChangedListener: OnCurrentDestinationChangedListener) {
            // Destination listeners live in destinationRepository. When built by the private
            // constructor, that repository wraps the shared routableRepository.
            destinationRepository.addOnCurrentDestinationChangedListener(
                onCurrentDestinationChangedListener,
            )
        }

        override fun removeOnCurrentDestinationChangedListener(onCurrentDestinationChangedListener: OnCurrentDestinationChangedListener) {
            // Forwards removal to destinationRepository.
            destinationRepository.removeOnCurrentDestinationChangedListener(
                onCurrentDestinationChangedListener,
            )
        }

        override fun addOnDestinationsChangedListener(onDestinationsChangedListener: OnDestinationsChangedListener) {
            // Forwards to destinationRepository, which reports changes to the destination list.
            destinationRepository.addOnDestinationsChangedListener(
                onDestinationsChangedListener = onDestinationsChangedListener,
            )
        }

        override fun removeOnDestinationsChangedListener(onDestinationsChangedListener: OnDestinationsChangedListener) {
            // Forwards removal to destinationRepository.
            destinationRepository.removeOnDestinationsChangedListener(
                onDestinationsChangedListener = onDestinationsChangedListener,
            )
        }

        // Event listeners
        override fun addOnNavigationStartedListener(onNavigationStartedListener: OnNavigationStartedListener) {
            // This and every listener method below forward to navigationEventHandler. Internal
            // components such as the projector, state repository and engine also hold that same
            // handler.
            navigationEventHandler.addOnNavigationStartedListener(onNavigationStartedListener)
        }

        override fun removeOnNavigationStartedListener(onNavigationStartedListener: OnNavigationStartedListener) {
            navigationEventHandler.removeOnNavigationStartedListener(onNavigationStartedListener)
        }

        override fun addOnNavigationStoppedListener(onNavigationStoppedListener: OnNavigationStoppedListener) {
            // Stopped listeners share the handler with the projector's own internal subscription
            // from initOnRouteProjector.
            navigationEventHandler.addOnNavigationStoppedListener(onNavigationStoppedListener)
        }

        override fun removeOnNavigationStoppedListener(onNavigationStoppedListener: OnNavigationStoppedListener) {
            navigationEventHandler.removeOnNavigationStoppedListener(onNavigationStoppedListener)
        }

        override fun addOnInitialRouteReceivedListener(onInitialRouteReceivedListener: OnInitialRouteReceivedListener) {
            // The projector is registered on this same event as well, through the same handler.
            navigationEventHandler.addOnInitialRouteReceivedListener(onInitialRouteReceivedListener)
        }

        override fun removeOnInitialRouteReceivedListener(onInitialRouteReceivedListener: OnInitialRouteReceivedListener) {
            navigationEventHandler.removeOnInitialRouteReceivedListener(onInitialRouteReceivedListener)
        }

        override fun addOnDestinationReachedListener(onDestinationReachedListener: OnDestinationReachedListener) {
            navigationEventHandler.addOnDestinationReachedListener(onDestinationReachedListener)
        }

        override fun removeOnDestinationReachedListener(onDestinationReachedListener: OnDestinationReachedListener) {
            navigationEventHandler.removeOnDestinationReachedListener(onDestinationReachedListener)
        }

        override fun addOnLeavingDestinationListener(onLeavingDestinationListener: OnLeavingDestinationListener) {
            navigationEventHandler.addOnLeavingDestinationListener(onLeavingDestinationListener)
        }

        override fun removeOnLeavingDestinationListener(onLeavingDestinationListener: OnLeavingDestinationListener) {
            navigationEventHandler.removeOnLeavingDestinationListener(onLeavingDestinationListener)
        }

        override fun addOnRouteUpdateListener(onRouteUpdateListener: OnRouteUpdateListener) {
            // Route update listeners share the handler with the projector, which reacts to the
            // same updates.
            navigationEventHandler.addOnRouteUpdateListener(onRouteUpdateListener)
        }

        override fun removeOnRouteUpdateListener(onRouteUpdateListener: OnRouteUpdateListener) {
            navigationEventHandler.removeOnRouteUpdateListener(onRouteUpdateListener)
        }

        override fun addOnTrackingSpeedReachedListener(onTrackingSpeedReachedListener: OnTrackingSpeedReachedListener) {
            navigationEventHandler.addOnTrackingSpeedReachedListener(onTrackingSpeedReachedListener)
        }

        override fun removeOnTrackingSpeedReachedListener(onTrackingSpeedReachedListener: OnTrackingSpeedReachedListener) {
            navigationEventHandler.removeOnTrackingSpeedReachedListener(onTrackingSpeedReachedListener)
        }

        override fun addOnOffRouteListener(offRouteListener: OnOffRouteListener) {
            // Registration is kept in the shared event handler, like the other event listeners in
            // this block.
            navigationEventHandler.addOnOffRouteListener(offRouteListener)
        }

        override fun removeOnOffRouteListener(offRouteListener: OnOffRouteListener) {
            navigationEventHandler.removeOnOffRouteListener(offRouteListener)
        }

        override fun addOnRouteRequestFailedListener(onRouteRequestFailedListener: OnRouteRequestFailedListener) {
            // Forwards to navigationEventHandler. The requestStaticRoute paths report their errors
            // through their own onError callback or thrown exception instead.
            navigationEventHandler.addOnRouteRequestFailedListener(onRouteRequestFailedListener)
        }

        override fun removeOnRouteRequestFailedListener(onRouteRequestFailedListener: OnRouteRequestFailedListener) {
            navigationEventHandler.removeOnRouteRequestFailedListener(onRouteRequestFailedListener)
        }

        override fun addOnParkingInformationChangedListener(onParkingInformationChangedListener: OnParkingInformationChangedListener) {
            navigationEventHandler.addOnParkingInformationChangedListener(onParkingInformationChangedListener)
        }

        override fun removeOnParkingInformationChangedListener(onParkingInformationChangedListener: OnParkingInformationChangedListener) {
            navigationEventHandler.removeOnParkingInformationChangedListener(onParkingInformationChangedListener)
        }

        override fun addOnRoutingEventListener(onRoutingEventListener: OnRoutingEventListener) {
            // Forwards to navigationEventHandler, like the other event listener registrations
            // here.
            navigationEventHandler.addOnRoutingEventListener(onRoutingEventListener)
        }

        override fun removeOnRoutingEventListener(onRoutingEventListener: OnRoutingEventListener) {
            // Forwards removal to navigationEventHandler.
            navigationEventHandler.removeOnRoutingEventListener(onRoutingEventListener)
        }
    }
