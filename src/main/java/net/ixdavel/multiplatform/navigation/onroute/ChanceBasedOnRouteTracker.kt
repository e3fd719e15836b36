/*
 * Decides from each new projection whether the vehicle is on the route, by multiplying the chances
 * of all calculators and comparing the product with a threshold. The projector calls
 * onProjectionChanged and onRouteChanged. These two share the on-route flag and the last
 * projection, and listeners hear only when the flag flips.
 */
package net.ixdavel.multiplatform.navigation.onroute

import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.onroute.calculators.ChanceCalculator
import net.ixdavel.multiplatform.navigation.projection.OnRouteProjector

/**
 * Multiplies the chances of all calculators for each projection; the vehicle is on the route while
 * the product is at least [onRouteThreshold]. Listeners hear each change between on and off the
 * route. A new route starts on it.
 */
class ChanceBasedOnRouteTracker(
    private val chanceCalculators: List<ChanceCalculator>,
    private val onRouteThreshold: Float = DEFAULT_ON_ROUTE_THRESHOLD,
) : OnRouteTracker, OnRouteProjector.OnRouteProjectorListener {

    private val listeners = mutableSetOf<OnRouteTracker.OnRouteStateListener>()

    override var onRoute: Boolean = true
        private set

    /**
     * Kept only so that a route change can report where the vehicle was when it is put back on the
     * route.
     */
    private var lastProjectedLocation: OnRouteProjector.ProjectedLocation? = null

    override fun addOnRouteStateListener(onRouteStateListener: OnRouteTracker.OnRouteStateListener) {
        listeners.add(onRouteStateListener)
    }

    override fun onRouteChanged(route: Route?) {
        val wasOnRoute = onRoute
        onRoute = true
        val last = lastProjectedLocation
        // A new route counts as on route, but listeners hear of it only if the vehicle was off and
        // there is a location to report.
        if (!wasOnRoute && last != null) {
            listeners.toList().forEach { it.onOnRouteTrackingStateChanged(OnRouteTracker.OnRouteTrackerState.ON_ROUTE, last.originalLocation) }
        }
    }

    override fun onProjectionChanged(projectedLocation: OnRouteProjector.ProjectedLocation) {
        // The product starts at 1, so with no calculators the vehicle is always on route, and a
        // single 0 forces it off. Example: 0.8 times 0.5 gives 0.4, below the default 0.5, so off
        // route.
        val chance = chanceCalculators.fold(1f) { product, calculator ->
            product * calculator.calculateChance(projectedLocation)
        }
        lastProjectedLocation = projectedLocation
        // A product exactly at the threshold still counts as on route.
        val newOnRoute = chance >= onRouteThreshold
        if (newOnRoute != onRoute) {
            onRoute = newOnRoute
            val state = if (newOnRoute) OnRouteTracker.OnRouteTrackerState.ON_ROUTE else OnRouteTracker.OnRouteTrackerState.OFF_ROUTE
            listeners.toList().forEach { it.onOnRouteTrackingStateChanged(state, projectedLocation.originalLocation) }
        }
    }

    private companion object {
        const val DEFAULT_ON_ROUTE_THRESHOLD = 0.5f
    }
}
