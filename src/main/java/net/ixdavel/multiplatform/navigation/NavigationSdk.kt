/*
 * Declares the entry point a host app uses to run navigation: starting and stopping guidance
 * toward one or several targets, feeding locations, requesting routes through suspend or callback
 * calls, and registering listeners. Navigation can start through deprecated overloads that take a
 * LatLng, a Routable or a list of Routable plus one shared RouteOptions. It can also start through
 * current overloads built on RoutingTarget, where VehicleConfig defaults to
 * VehicleConfig.Templates.CAR, or from a ready Route. Component properties such as the trackers,
 * projector, predictor and repositories sit beside these convenience calls. Most listener kinds
 * come as an add and remove pair, while statistics providers and the two interceptor kinds have
 * only an add method.
 */
package net.ixdavel.multiplatform.navigation

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.model.Destination
import net.ixdavel.multiplatform.navigation.location.LocationRepository
import net.ixdavel.multiplatform.navigation.location.LocationUpdateListener
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.model.RouteData
import net.ixdavel.multiplatform.navigation.model.RoutingTarget
import net.ixdavel.multiplatform.navigation.prediction.OnRoutePredictor
import net.ixdavel.multiplatform.navigation.projection.OnRouteProjector
import net.ixdavel.multiplatform.navigation.routing.RouteOptions
import net.ixdavel.multiplatform.navigation.routing.destination.InterceptingValidator.Interceptor
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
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
import net.ixdavel.multiplatform.navigation.routing.progress.RouteProgressTracker
import net.ixdavel.multiplatform.navigation.routing.routable.DestinationRepository
import net.ixdavel.multiplatform.navigation.routing.routable.OnCurrentDestinationChangedListener
import net.ixdavel.multiplatform.navigation.routing.routable.OnDestinationsChangedListener
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateInitializedListener
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateUpdatedListener
import net.ixdavel.multiplatform.navigation.speed.SpeedTracker
import net.ixdavel.multiplatform.navigation.statistics.StatisticsProvider
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig

/**
 * Members are grouped by the line comments: navigation start, parameters and component accessors,
 * static routing, stop, and listener management.
 */
interface NavigationSdk {

    /**
     * Public facing interface of this sdk. This interface provides everything you need to start a simple navigation
     * and allows you to grab hold of the underlying components if your use case requires tighter control.
     */

    // Navigation
    @Deprecated(
        message = "Will be removed in 3.0.0. Use destination-based API instead.",
        replaceWith = ReplaceWith(
            "startNavigation(routingTarget = RoutingTarget(destination = Destination(), routeOptions = routeOptions))",
            "net.ixdavel.multiplatform.navigation.model.Destination",
            "net.ixdavel.multiplatform.navigation.model.RoutingTarget"
        )
    )
    @Throws(Exception::class)
    fun startNavigation(latLng: LatLng, routeOptions: RouteOptions = RouteOptions())

    /**
     * Same target type as the overload above, but vehicleConfig has no default here, so leaving it
     * out selects the previous overload instead.
     */
    @Deprecated(
        message = "Will be removed in 3.0.0. Use destination-based API instead.",
        replaceWith = ReplaceWith(
            "startNavigation(routingTarget = RoutingTarget(destination = Destination(), routeOptions = routeOptions), vehicleConfig = vehicleConfig)",
            "net.ixdavel.multiplatform.navigation.model.Destination",
            "net.ixdavel.multiplatform.navigation.model.RoutingTarget"
        )
    )
    @Throws(Exception::class)
    fun startNavigation(
        latLng: LatLng,
        vehicleConfig: VehicleConfig,
        routeOptions: RouteOptions = RouteOptions()
    )

    /**
     * Because routable defaults to null and routeOptions has a default, a bare startNavigation()
     * call with no arguments resolves to this overload; every other start overload has at least
     * one required parameter.
     */
    @Deprecated(
        message = "Will be removed in 3.0.0. Use destination-based API instead.",
        replaceWith = ReplaceWith(
            "startNavigation(routingTarget = RoutingTarget(destination = Destination(), routeOptions = routeOptions))",
            "net.ixdavel.multiplatform.navigation.model.Destination",
            "net.ixdavel.multiplatform.navigation.model.RoutingTarget"
        )
    )
    @Throws(Exception::class)
    fun startNavigation(
        routable: Routable? = null,
        routeOptions: RouteOptions = RouteOptions()
    )

    /**
     * Here vehicleConfig comes before routeOptions and has no default, so a call that passes a
     * VehicleConfig but no Routable relies on the null default of routable; named arguments keep
     * it apart from the overload above.
     */
    @Deprecated(
        message = "Will be removed in 3.0.0. Use destination-based API instead.",
        replaceWith = ReplaceWith(
            "startNavigation(routingTarget = RoutingTarget(destination = Destination(), routeOptions = routeOptions), vehicleConfig = vehicleConfig)",
            "net.ixdavel.multiplatform.navigation.model.Destination",
            "net.ixdavel.multiplatform.navigation.model.RoutingTarget"
        )
    )
    @Throws(Exception::class)
    fun startNavigation(
        routable: Routable? = null,
        vehicleConfig: VehicleConfig,
        routeOptions: RouteOptions = RouteOptions()
    )

    /**
     * The ReplaceWith maps each element of stops to its own RoutingTarget with the same
     * routeOptions, and map keeps list order, so stop order carries over into routingTargets.
     */
    @Deprecated(
        message = "Will be removed in version 3.0.0. Use destination-based API instead.",
        replaceWith = ReplaceWith(
            "startNavigation(routingTargets = stops.map { RoutingTarget(destination = Destination(), routeOptions = routeOptions) })",
            "net.ixdavel.multiplatform.navigation.model.Destination",
            "net.ixdavel.multiplatform.navigation.model.RoutingTarget"
        )
    )
    @Throws(Exception::class)
    fun startNavigation(
            stops: List<Routable>,
            routeOptions: RouteOptions = RouteOptions()
    )

    /**
     * Multi-stop form with an explicit vehicle; as in the single-target pairs, the vehicle-aware
     * overload gives vehicleConfig no default.
     */
    @Deprecated(
        message = "Will be removed in version 3.0.0. Use destination-based API instead.",
        replaceWith = ReplaceWith(
            "startNavigation(routingTargets = stops.map { RoutingTarget(destination = Destination(), routeOptions = routeOptions) }, vehicleConfig = vehicleConfig)",
            "net.ixdavel.multiplatform.navigation.model.Destination",
            "net.ixdavel.multiplatform.navigation.model.RoutingTarget"
        )
    )
    @Throws(Exception::class)
    fun startNavigation(
        stops: List<Routable>,
        vehicleConfig: VehicleConfig,
        routeOptions: RouteOptions = RouteOptions()
    )

    fun startNavigation(
            routingTarget: RoutingTarget,
            vehicleConfig: VehicleConfig = VehicleConfig.Templates.CAR,
    )

    /**
     * Takes no target parameter at all, only a VehicleConfig that defaults to CAR, so whatever it
     * navigates to must come from state the implementation already holds.
     */
    @Deprecated("Will be removed in version 3.x.x")
    fun startNavigationWithDestinationFromRepository(vehicleConfig: VehicleConfig = VehicleConfig.Templates.CAR)

    /**
     * Multi-target counterpart of the RoutingTarget overload; since each RoutingTarget carries its
     * own options, stops can differ in options, which the deprecated stops overloads cannot
     * express because they share one routeOptions.
     */
    fun startNavigation(
            routingTargets: List<RoutingTarget>,
            vehicleConfig: VehicleConfig = VehicleConfig.Templates.CAR,
    )

    /**
     * Starts from an already built Route rather than from targets; sessionId is optional and
     * nullable, and routeOptions defaults to RouteOptions().
     */
    fun startNavigation(route: Route, sessionId: String? = null, routeOptions: RouteOptions = RouteOptions())

    // Parameters
    fun updateLocation(location: Location)

    /**
     * Nullable, so callers must handle a null value; updateLocation just above takes a non-null
     * Location.
     */
    val location: Location?

    @Deprecated("Use location instead. Will be removed in future updates.")
    val locationRepository: LocationRepository

    val destinationRepository: DestinationRepository

    /**
     * Takes RouteOptions alone, apart from the RoutingTarget-based start calls where options are
     * given per target.
     */
    fun updateRouteOptions(routeOptions: RouteOptions)

    val routeProgressTracker: RouteProgressTracker

    val speedTracker: SpeedTracker

    /**
     * Statistics providers can only be added; this interface declares no matching removal.
     */
    fun addStatisticsProvider(statisticsProvider: StatisticsProvider)

    /**
     * Nullable and deprecated; the listener types it deals with are nested in
     * NavigationEventHandler, and the add and remove methods at the end of this interface take
     * those same types.
     */
    @Deprecated("Will be removed in future updates. Use dedicated methods of NavigationSdk instead to access listeners.")
    val navigationEventHandler: NavigationEventHandler?

    val onRouteProjector: OnRouteProjector

    val onRoutePredictor: OnRoutePredictor

    /**
     * Nullable, unlike the navigationActive Boolean that follows, so checking navigationActive
     * needs no null handling while reading navigationState does.
     */
    val navigationState: NavigationState?

    val navigationActive: Boolean

    // Static routing
    @Deprecated(
        message = "Use destination-based version instead. Will be removed in 3.0.0.",
        replaceWith = ReplaceWith(
            "requestOneOffRoute(origin = origin, routingTarget = RoutingTarget(destination = Destination(), routeOptions = routeOptions), vehicleConfig = vehicleConfig)",
            "net.ixdavel.multiplatform.navigation.model.Destination",
            "net.ixdavel.multiplatform.navigation.model.RoutingTarget"
        )
    )
    /**
     * Suspends until a Route is returned; here vehicleConfig is nullable with a null default,
     * whereas the current overload below takes a non-null VehicleConfig defaulting to CAR.
     */
    @Throws(Exception::class)
    suspend fun requestStaticRoute(
        origin: Location,
        destination: Routable,
        vehicleConfig: VehicleConfig? = null,
        routeOptions: RouteOptions = RouteOptions()
    ): Route

    /**
     * Current suspend form; its Route result has the same type as the route parameter of
     * startNavigation(route, sessionId, routeOptions), so a route obtained here can be handed to
     * that overload.
     */
    suspend fun requestStaticRoute(
            origin: Location,
            routingTarget: RoutingTarget,
            vehicleConfig: VehicleConfig = VehicleConfig.Templates.CAR
    ): Route

    @Deprecated(
        message = "Use destination-based suspend version instead. Will be removed in 3.0.0.",
        replaceWith = ReplaceWith(
            "requestOneOffRoute(origin = origin, routingTarget = RoutingTarget(destination = Destination(), routeOptions = routeOptions), vehicleConfig = vehicleConfig)",
            "net.ixdavel.multiplatform.navigation.model.Destination",
            "net.ixdavel.multiplatform.navigation.model.RoutingTarget"
        )
    )
    /**
     * Not a suspend function, so it can be called outside a coroutine, including from Java; the
     * result comes through onSuccess with the Route or onError with an Exception rather than as a
     * return value.
     */
    fun requestStaticRoute(
        origin: Location,
        destination: Routable,
        vehicleConfig: VehicleConfig? = null,
        routeOptions: RouteOptions = RouteOptions(),
        onSuccess: ((Route) -> Unit),
        onError: ((Exception) -> Unit)
    )

    @Deprecated(
        message = "Use destination-based version instead. Will be removed in 3.0.0.",
        replaceWith = ReplaceWith(
            "requestStaticRouteData(origin = origin, destination = Destination(), vehicleConfig = vehicleConfig ?: VehicleConfig.Templates.CAR)",
            "net.ixdavel.multiplatform.navigation.model.Destination"
        )
    )
    /**
     * Returns RouteData instead of a full Route; the Routable target and nullable VehicleConfig
     * match the deprecated requestStaticRoute.
     */
    @Throws(Exception::class)
    suspend fun requestStaticRouteData(
        origin: Location,
        destination: Routable,
        vehicleConfig: VehicleConfig? = null
    ): RouteData

    /**
     * The deprecated overload takes a Routable and this one a Destination, so the static type of
     * the destination argument decides which one is called; here the vehicle defaults to CAR
     * instead of null.
     */
    suspend fun requestStaticRouteData(
        origin: Location,
        destination: Destination,
        vehicleConfig: VehicleConfig = VehicleConfig.Templates.CAR
    ): RouteData

    @Deprecated(
        message = "Use destination-based suspend version instead. Will be removed in 3.0.0.",
        replaceWith = ReplaceWith(
            "requestStaticRouteData(origin = origin, destination = Destination(), vehicleConfig = vehicleConfig)",
            "net.ixdavel.multiplatform.navigation.model.Destination"
        )
    )
    /**
     * Callback form of the deprecated RouteData request; the outcome arrives through onSuccess
     * with the RouteData or onError with an Exception.
     */
    fun requestStaticRouteData(
        origin: Location,
        destination: Routable,
        vehicleConfig: VehicleConfig? = null,
        onSuccess: ((RouteData) -> Unit),
        onError: ((Exception) -> Unit)
    )

    /**
     * Takes no session id or target, so a caller stops navigation the same way whichever start
     * overload began it.
     */
    fun stopNavigation()

    /**
     * Addition and removal of listeners.
     */

    fun addLocationUpdateListener(locationUpdateListener: LocationUpdateListener)

    /**
     * Takes the same LocationUpdateListener type as the add method above, which is the pattern
     * every listener pair below follows.
     */
    fun removeLocationUpdateListener(locationUpdateListener: LocationUpdateListener)

    /**
     * From here on each listener kind has an add method and a remove method taking the same nested
     * NavigationEventHandler type, except the routable and state listeners, which come from their
     * own packages.
     */
    fun addOnNavigationStartedListener(onNavigationStartedListener: OnNavigationStartedListener)

    fun removeOnNavigationStartedListener(onNavigationStartedListener: OnNavigationStartedListener)

    fun addOnNavigationStoppedListener(onNavigationStoppedListener: OnNavigationStoppedListener)

    fun removeOnNavigationStoppedListener(onNavigationStoppedListener: OnNavigationStoppedListener)

    fun addOnOffRouteListener(offRouteListener: OnOffRouteListener)

    fun removeOnOffRouteListener(offRouteListener: OnOffRouteListener)

    fun addOnTrackingSpeedReachedListener(onTrackingSpeedReachedListener: OnTrackingSpeedReachedListener)

    fun removeOnTrackingSpeedReachedListener(onTrackingSpeedReachedListener: OnTrackingSpeedReachedListener)

    fun addOnInitialRouteReceivedListener(onInitialRouteReceivedListener: OnInitialRouteReceivedListener)

    fun removeOnInitialRouteReceivedListener(onInitialRouteReceivedListener: OnInitialRouteReceivedListener)

    fun addOnRouteUpdateListener(onRouteUpdateListener: OnRouteUpdateListener)

    fun removeOnRouteUpdateListener(onRouteUpdateListener: OnRouteUpdateListener)

    fun addOnDestinationReachedListener(onDestinationReachedListener: OnDestinationReachedListener)

    fun removeOnDestinationReachedListener(onDestinationReachedListener: OnDestinationReachedListener)

    fun addOnLeavingDestinationListener(onLeavingDestinationListener: OnLeavingDestinationListener)

    fun removeOnLeavingDestinationListener(onLeavingDestinationListener: OnLeavingDestinationListener)

    fun addOnParkingInformationChangedListener(onParkingInformationChangedListener: OnParkingInformationChangedListener)

    fun removeOnParkingInformationChangedListener(onParkingInformationChangedListener: OnParkingInformationChangedListener)

    fun addOnRoutingEventListener(onRoutingEventListener: OnRoutingEventListener)

    fun removeOnRoutingEventListener(onRoutingEventListener: OnRoutingEventListener)

    fun addOnRouteRequestFailedListener(onRouteRequestFailedListener: OnRouteRequestFailedListener)

    fun removeOnRouteRequestFailedListener(onRouteRequestFailedListener: OnRouteRequestFailedListener)

    /**
     * Destination-list and current-destination listeners come from the same routable package as
     * DestinationRepository, which destinationRepository exposes.
     */
    fun addOnDestinationsChangedListener(onDestinationsChangedListener: OnDestinationsChangedListener)

    fun removeOnDestinationsChangedListener(onDestinationsChangedListener: OnDestinationsChangedListener)

    fun addOnCurrentDestinationChangedListener(onCurrentDestinationChangedListener: OnCurrentDestinationChangedListener)

    fun removeOnCurrentDestinationChangedListener(onCurrentDestinationChangedListener: OnCurrentDestinationChangedListener)

    /**
     * State listeners come from the same state package as NavigationState, the type of the
     * nullable navigationState property.
     */
    fun addOnNavigationStateInitializedListener(onNavigationStateInitializedListener: OnNavigationStateInitializedListener)

    fun removeOnNavigationStateInitializedListener(onNavigationStateInitializedListener: OnNavigationStateInitializedListener)

    fun addOnNavigationStateUpdatedListener(onNavigationStateUpdatedListener: OnNavigationStateUpdatedListener)

    fun removeOnNavigationStateUpdatedListener(onNavigationStateUpdatedListener: OnNavigationStateUpdatedListener)

    /**
     * Both interceptor methods take the same Interceptor type nested in InterceptingValidator, and
     * neither has a remove counterpart, so one instance could be passed to both.
     */
    fun addLeavingDestinationInterceptor(interceptor: Interceptor)

    /**
     * Mirrors addLeavingDestinationInterceptor with the same parameter type; nothing in the
     * signature tells the two kinds apart beyond the method name.
     */
    fun addReachingDestinationInterceptor(interceptor: Interceptor)
}
