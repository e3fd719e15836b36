/*
 * Defines how callers subscribe to navigation lifecycle events: each event kind has a matching add
 * and remove pair, and the nested interfaces fix what each callback receives. Several listeners
 * give empty default bodies to both a Routable overload and a Destination overload, so an
 * implementer overrides only the form it uses and the other stays a no-op. Three listeners are fun
 * interfaces and can be given as Kotlin lambdas. The other single-method listeners, such as
 * OnRouteUpdateListener, need an object expression in Kotlin.
 */
package net.ixdavel.multiplatform.navigation.routing.events

import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.model.Destination
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.model.RoutingEvent

interface NavigationEventHandler {
    /**
     * Each remove call is meant to take the same listener that was passed to the matching add
     * call. The effect of adding a listener twice, or of removing one that was never added, is
     * left to the implementation.
     */
    fun addOnNavigationStartedListener(onNavigationStartedListener: OnNavigationStartedListener)
    fun removeOnNavigationStartedListener(onNavigationStartedListener: OnNavigationStartedListener)
    fun addOnNavigationStoppedListener(onNavigationStoppedListener: OnNavigationStoppedListener)
    fun removeOnNavigationStoppedListener(onNavigationStoppedListener: OnNavigationStoppedListener)
    fun addOnInitialRouteReceivedListener(onInitialRouteReceivedListener: OnInitialRouteReceivedListener)
    fun removeOnInitialRouteReceivedListener(onInitialRouteReceivedListener: OnInitialRouteReceivedListener)
    @Deprecated("Will be removed in the future. Use addOnDestinationChangedListener in " +
            "NavigationSdk instead")
    fun addOnDestinationChangedListener(onDestinationChangedListener: OnDestinationChangedListener)
    @Deprecated("Will be removed in the future. Use removeOnDestinationChangedListener in " +
            "NavigationSdk instead")
    fun removeOnDestinationChangedListener(onDestinationChangedListener: OnDestinationChangedListener)
    fun addOnDestinationReachedListener(onDestinationReachedListener: OnDestinationReachedListener)
    fun removeOnDestinationReachedListener(onDestinationReachedListener: OnDestinationReachedListener)
    fun addOnLeavingDestinationListener(onLeavingDestinationListener: OnLeavingDestinationListener)
    fun removeOnLeavingDestinationListener(onLeavingDestinationListener: OnLeavingDestinationListener)
    fun addOnRouteUpdateListener(onRouteUpdateListener: OnRouteUpdateListener)
    fun removeOnRouteUpdateListener(onRouteUpdateListener: OnRouteUpdateListener)
    fun addOnParkingInformationChangedListener(onParkingInformationChangedListener: OnParkingInformationChangedListener)
    fun removeOnParkingInformationChangedListener(onParkingInformationChangedListener: OnParkingInformationChangedListener)
    fun addOnTrackingSpeedReachedListener(onTrackingSpeedReachedListener: OnTrackingSpeedReachedListener)
    fun removeOnTrackingSpeedReachedListener(onTrackingSpeedReachedListener: OnTrackingSpeedReachedListener)
    fun addOnOffRouteListener(offRouteListener: OnOffRouteListener)
    fun removeOnOffRouteListener(offRouteListener: OnOffRouteListener)
    fun addOnRouteRequestFailedListener(onRouteRequestFailedListener: OnRouteRequestFailedListener)
    fun removeOnRouteRequestFailedListener(onRouteRequestFailedListener: OnRouteRequestFailedListener)
    fun addOnRoutingEventListener(onRoutingEventListener: OnRoutingEventListener)
    fun removeOnRoutingEventListener(onRoutingEventListener: OnRoutingEventListener)

    /**
     * Both methods have empty defaults, so an object that overrides neither method compiles and
     * ignores the event.
     */
    interface OnNavigationStartedListener {
        @Deprecated("Will be removed with version 3.0.0")
        fun onNavigationStarted(@Suppress("deprecation") routable: Routable) {}
        // If only this overload is overridden, a call that goes through the Routable overload
        // reaches the empty default instead.
        fun onNavigationStarted(destination: Destination) {}
    }

    /**
     * Because this is a fun interface, a lambda such as { stopUi() } can be passed directly to the
     * add and remove calls.
     */
    fun interface OnNavigationStoppedListener {
        fun onNavigationStopped()
    }

    fun interface OnInitialRouteReceivedListener {
        fun onInitialRouteReceived(route: Route)
    }

    @Deprecated("Use OnDestinationChangedListener on DestinationRepository instead instead")
    interface OnDestinationChangedListener {
        @Deprecated("Will be removed with version 3.0.0")
        fun onDestinationChanged(routable: Routable) {}
        /**
         * Like the other paired listeners, this overload has an empty default, so an
         * implementation may override either form alone.
         */
        fun onDestinationChanged(destination: Destination) {}
    }

    /**
     * This has one abstract method but is not a fun interface, so a Kotlin caller must write an
     * object expression. The callback gets the distance, duration and destination bundled in
     * NavigationResult.
     */
    interface OnDestinationReachedListener {
        fun onDestinationReached(navigationResult: NavigationResult)
    }

    /**
     * This follows the same pattern of two defaulted overloads as OnNavigationStartedListener.
     */
    interface OnLeavingDestinationListener {
        @Deprecated("Will be removed with version 3.0.0")
        fun onLeavingDestination(@Suppress("deprecation") routable: Routable) {}
        fun onLeavingDestination(destination: Destination) {}
    }

    interface OnRouteUpdateListener {
        fun onRouteUpdated(route: Route)
    }

    fun interface OnTrackingSpeedReachedListener {
        fun onTrackingSpeedReached(speed: Speed)
    }

    /**
     * Both methods are abstract, so every implementer must supply a body for each of the two
     * off-route signals.
     */
    interface OnOffRouteListener {
        fun onOffRouteDetected()
        fun onOffRouteVerified()
    }

    /**
     * The failure arrives as a plain Exception, so the listener has to inspect its type to tell
     * causes apart.
     */
    interface OnRouteRequestFailedListener {
        fun onRouteRequestFailed(exception: Exception)
    }

    /**
     * All three callbacks are abstract. The removal callback carries no data, while add and update
     * both pass the current parking information.
     */
    interface OnParkingInformationChangedListener {
        fun onParkingInformationAdded(parkingInformation: Route.ParkingInformation)
        fun onParkingInformationRemoved()
        fun onParkingInformationUpdated(parkingInformation: Route.ParkingInformation)
    }

    /**
     * A single catch-all callback receives every RoutingEvent, whatever its kind.
     */
    interface OnRoutingEventListener {
        fun onRoutingEvent(routingEvent: RoutingEvent)
    }
}
