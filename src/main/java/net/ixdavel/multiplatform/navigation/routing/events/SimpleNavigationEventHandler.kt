/*
 * Implements NavigationEventHandler by keeping one mutable set per listener kind. Each add or
 * remove call only changes the matching set and notifies no one. The public read-only properties
 * expose these sets to whatever code raises the events. Because the collections are sets, adding
 * the same listener twice keeps a single entry, so one remove then takes it out completely, and
 * removing a listener that was never added does nothing.
 */
package net.ixdavel.multiplatform.navigation.routing.events

class SimpleNavigationEventHandler : NavigationEventHandler {

    /**
     * mutableSetOf creates a LinkedHashSet, so iterating any of these sets yields listeners in the
     * order they were first added.
     */
    private val _onNavigationStartedListeners = mutableSetOf<NavigationEventHandler.OnNavigationStartedListener>()
    private val _onNavigationStoppedListeners = mutableSetOf<NavigationEventHandler.OnNavigationStoppedListener>()
    private val _onInitialRouteReceivedListeners =
        mutableSetOf<NavigationEventHandler.OnInitialRouteReceivedListener>()
    private val _onDestinationReachedListeners = mutableSetOf<NavigationEventHandler.OnDestinationReachedListener>()
    private val _onDestinationChangedListeners = mutableSetOf<NavigationEventHandler.OnDestinationChangedListener>()
    private val _onLeavingDestinationListeners = mutableSetOf<NavigationEventHandler.OnLeavingDestinationListener>()
    private val _onRouteUpdateListeners = mutableSetOf<NavigationEventHandler.OnRouteUpdateListener>()
    private val _onParkingInformationChangedListeners =
        mutableSetOf<NavigationEventHandler.OnParkingInformationChangedListener>()
    private val _onTrackingSpeedReachedListeners = mutableSetOf<NavigationEventHandler.OnTrackingSpeedReachedListener>()
    private val _onOffRouteListeners = mutableSetOf<NavigationEventHandler.OnOffRouteListener>()
    private val _onRouteRequestFailedListeners =
        mutableSetOf<NavigationEventHandler.OnRouteRequestFailedListener>()
    private val _onRoutingEventListeners =
        mutableSetOf<NavigationEventHandler.OnRoutingEventListener>()

    /**
     * The getter hands out the backing set itself, typed as a read-only Set. Later add and remove
     * calls show through a reference that was read earlier.
     */
    val onNavigationStartedListeners: Set<NavigationEventHandler.OnNavigationStartedListener>
        get() = _onNavigationStartedListeners
    val onNavigationStoppedListeners: Set<NavigationEventHandler.OnNavigationStoppedListener>
        get() = _onNavigationStoppedListeners
    val onInitialRouteReceivedListeners: Set<NavigationEventHandler.OnInitialRouteReceivedListener>
        get() = _onInitialRouteReceivedListeners
    val onDestinationReachedListeners: Set<NavigationEventHandler.OnDestinationReachedListener>
        get() = _onDestinationReachedListeners
    val onDestinationChangedListeners: Set<NavigationEventHandler.OnDestinationChangedListener>
        get() = _onDestinationChangedListeners
    val onLeavingDestinationListeners: Set<NavigationEventHandler.OnLeavingDestinationListener>
        get() = _onLeavingDestinationListeners
    val onRouteUpdateListeners: Set<NavigationEventHandler.OnRouteUpdateListener>
        get() = _onRouteUpdateListeners
    val onParkingInformationChangedListeners: Set<NavigationEventHandler.OnParkingInformationChangedListener>
        get() = _onParkingInformationChangedListeners
    val onTrackingSpeedReachedListeners: Set<NavigationEventHandler.OnTrackingSpeedReachedListener>
        get() = _onTrackingSpeedReachedListeners
    val onOffRouteListeners: Set<NavigationEventHandler.OnOffRouteListener>
        get() = _onOffRouteListeners

    val onRouteRequestFailedListeners: Set<NavigationEventHandler.OnRouteRequestFailedListener>
        get() = _onRouteRequestFailedListeners
    val onRoutingEventListeners: Set<NavigationEventHandler.OnRoutingEventListener>
        get() = _onRoutingEventListeners

    /**
     * The Boolean from add is dropped, so a duplicate registration passes silently.
     */
    override fun addOnNavigationStartedListener(onNavigationStartedListener: NavigationEventHandler.OnNavigationStartedListener) {
        _onNavigationStartedListeners.add((onNavigationStartedListener))
    }

    /**
     * The lookup uses equals. For a listener without its own equals, only the exact instance that
     * was added is removed, and a new object of the same kind is not.
     */
    override fun removeOnNavigationStartedListener(onNavigationStartedListener: NavigationEventHandler.OnNavigationStartedListener) {
        _onNavigationStartedListeners.remove(onNavigationStartedListener)
    }

    override fun addOnNavigationStoppedListener(onNavigationStoppedListener: NavigationEventHandler.OnNavigationStoppedListener) {
        _onNavigationStoppedListeners.add((onNavigationStoppedListener))
    }

    override fun removeOnNavigationStoppedListener(onNavigationStoppedListener: NavigationEventHandler.OnNavigationStoppedListener) {
        _onNavigationStoppedListeners.remove(onNavigationStoppedListener)
    }

    override fun addOnInitialRouteReceivedListener(onInitialRouteReceivedListener: NavigationEventHandler.OnInitialRouteReceivedListener) {
        _onInitialRouteReceivedListeners.add(onInitialRouteReceivedListener)
    }

    override fun removeOnInitialRouteReceivedListener(onInitialRouteReceivedListener: NavigationEventHandler.OnInitialRouteReceivedListener) {
        _onInitialRouteReceivedListeners.remove(onInitialRouteReceivedListener)
    }

    /**
     * The listener is still stored here, even though the interface marks this pair as deprecated.
     */
    override fun addOnDestinationChangedListener(onDestinationChangedListener: NavigationEventHandler.OnDestinationChangedListener) {
        _onDestinationChangedListeners.add(onDestinationChangedListener)
    }

    override fun removeOnDestinationChangedListener(onDestinationChangedListener: NavigationEventHandler.OnDestinationChangedListener) {
        _onDestinationChangedListeners.remove(onDestinationChangedListener)
    }

    /**
     * A listener registered here stays until the matching remove call; nothing in this class
     * clears the sets when navigation stops.
     */
    override fun addOnDestinationReachedListener(onDestinationReachedListener: NavigationEventHandler.OnDestinationReachedListener) {
        _onDestinationReachedListeners.add(onDestinationReachedListener)
    }

    override fun removeOnDestinationReachedListener(onDestinationReachedListener: NavigationEventHandler.OnDestinationReachedListener) {
        _onDestinationReachedListeners.remove(onDestinationReachedListener)
    }

    override fun addOnLeavingDestinationListener(onLeavingDestinationListener: NavigationEventHandler.OnLeavingDestinationListener) {
        _onLeavingDestinationListeners.add(onLeavingDestinationListener)
    }

    override fun removeOnLeavingDestinationListener(onLeavingDestinationListener: NavigationEventHandler.OnLeavingDestinationListener) {
        _onLeavingDestinationListeners.remove(onLeavingDestinationListener)
    }

    /**
     * Route update listeners live in their own set, apart from the initial route listeners, so
     * each needs its own registration.
     */
    override fun addOnRouteUpdateListener(onRouteUpdateListener: NavigationEventHandler.OnRouteUpdateListener) {
        _onRouteUpdateListeners.add(onRouteUpdateListener)
    }

    override fun removeOnRouteUpdateListener(onRouteUpdateListener: NavigationEventHandler.OnRouteUpdateListener) {
        _onRouteUpdateListeners.remove(onRouteUpdateListener)
    }

    /**
     * This is a fun interface, so a caller can pass a lambda. That lambda reference must be kept
     * so the same instance can be passed to remove later.
     */
    override fun addOnTrackingSpeedReachedListener(onTrackingSpeedReachedListener: NavigationEventHandler.OnTrackingSpeedReachedListener) {
        _onTrackingSpeedReachedListeners.add(onTrackingSpeedReachedListener)
    }

    override fun removeOnTrackingSpeedReachedListener(onTrackingSpeedReachedListener: NavigationEventHandler.OnTrackingSpeedReachedListener) {
        _onTrackingSpeedReachedListeners.remove(onTrackingSpeedReachedListener)
    }

    /**
     * One OnOffRouteListener object handles both off-route callbacks, so a single entry in one set
     * covers both.
     */
    override fun addOnOffRouteListener(offRouteListener: NavigationEventHandler.OnOffRouteListener) {
        _onOffRouteListeners.add(offRouteListener)
    }

    override fun removeOnOffRouteListener(offRouteListener: NavigationEventHandler.OnOffRouteListener) {
        _onOffRouteListeners.remove(offRouteListener)
    }

    /**
     * Registering the same failure listener twice still leaves one entry, so it is notified once
     * per failure by any code that iterates this set.
     */
    override fun addOnRouteRequestFailedListener(onRouteRequestFailedListener: NavigationEventHandler.OnRouteRequestFailedListener) {
        _onRouteRequestFailedListeners.add(onRouteRequestFailedListener)
    }

    override fun removeOnRouteRequestFailedListener(onRouteRequestFailedListener: NavigationEventHandler.OnRouteRequestFailedListener) {
        _onRouteRequestFailedListeners.remove(onRouteRequestFailedListener)
    }

    /**
     * A single entry here stands for all three parking callbacks of the listener.
     */
    override fun addOnParkingInformationChangedListener(onParkingInformationChangedListener: NavigationEventHandler.OnParkingInformationChangedListener) {
        _onParkingInformationChangedListeners.add(onParkingInformationChangedListener)
    }

    /**
     * Removing the last listener leaves an empty set, and the matching property then returns that
     * empty set rather than null.
     */
    override fun removeOnParkingInformationChangedListener(onParkingInformationChangedListener: NavigationEventHandler.OnParkingInformationChangedListener) {
        _onParkingInformationChangedListeners.remove(
            onParkingInformationChangedListener
        )
    }

    /**
     * Routing event listeners are kept apart from the more specific listener kinds, so an object
     * implementing several interfaces must be added to each set separately.
     */
    override fun addOnRoutingEventListener(onRoutingEventListener: NavigationEventHandler.OnRoutingEventListener) {
        _onRoutingEventListeners.add(onRoutingEventListener)
    }

    /**
     * As with the other pairs, removing an absent listener leaves the set unchanged.
     */
    override fun removeOnRoutingEventListener(onRoutingEventListener: NavigationEventHandler.OnRoutingEventListener) {
        _onRoutingEventListeners.remove(onRoutingEventListener)
    }
}
