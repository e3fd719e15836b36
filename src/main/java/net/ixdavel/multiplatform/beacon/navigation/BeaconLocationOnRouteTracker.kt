/*
 * Decides whether the user is on route for locations from the beacon and hybrid providers, and
 * hands every other projection to a wrapped tracker. Beacon and hybrid projections set onRoute
 * from a level check and a distance limit. Other projections go to the wrapped tracker, whose
 * decision comes back through onOnRouteTrackingStateChanged and also sets onRoute. Every
 * assignment to onRoute is reported to this class's own listeners along with the last processed
 * location.
 */
package net.ixdavel.multiplatform.beacon.navigation

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.onroute.OnRouteTracker
import net.ixdavel.multiplatform.navigation.projection.OnRouteProjector

class BeaconLocationOnRouteTracker(
    private val onRouteTracker: OnRouteTracker,
    private val beaconMaxOnRouteDistance: Length = Length.fromMeters(BEACON_MAX_OFF_ROUTE_DISTANCE_METER),
    private val hybridMaxOnRouteDistance: Length = Length.fromMeters(HYBRID_MAX_OFF_ROUTE_DISTANCE_METER)
) : OnRouteTracker,
    OnRouteProjector.OnRouteProjectorListener,
    OnRouteTracker.OnRouteStateListener {

    companion object {
        const val BEACON_LOCATION_PROVIDER = "beacon"
        const val HYBRID_LOCATION_PROVIDER = "hybrid"

        const val BEACON_MAX_OFF_ROUTE_DISTANCE_METER = 40.0
        const val HYBRID_MAX_OFF_ROUTE_DISTANCE_METER = 75.0
    }

    init {
        // Registers with the wrapped tracker so that its decisions for other providers reach this
        // class's listeners.
        onRouteTracker.addOnRouteStateListener(this)
    }

    private val onRouteStateListeners = mutableSetOf<OnRouteTracker.OnRouteStateListener>()

    /**
     * This location is sent with every notification; while it is null, assignments to onRoute
     * notify nobody.
     */
    private var lastProcessedLocation: Location? = null

    override fun addOnRouteStateListener(
        onRouteStateListener: OnRouteTracker.OnRouteStateListener
    ) {
        onRouteStateListeners.add(onRouteStateListener)
    }

    override var onRoute: Boolean = false
        /**
         * Listeners are notified on every assignment, even when the value is unchanged, so they
         * can receive the same state repeatedly.
         */
        private set(value) {
            field = value
            lastProcessedLocation?.let {
                onRouteStateListeners.toList().forEach { listener -> // create a copy to prevent concurrent modifications
                    listener.onOnRouteTrackingStateChanged(
                        if (value) OnRouteTracker.OnRouteTrackerState.ON_ROUTE else OnRouteTracker.OnRouteTrackerState.OFF_ROUTE,
                        it
                    )
                }
            }
        }

    override fun onProjectionChanged(projectedLocation: OnRouteProjector.ProjectedLocation) {
        // Stored before any decision so that a state coming back from the wrapped tracker is
        // reported with this location.
        lastProcessedLocation = projectedLocation.originalLocation

        // Other projections are forwarded only if the wrapped tracker also listens to projections;
        // otherwise they are dropped here.
        if (projectedLocation.originalLocation.provider == BEACON_LOCATION_PROVIDER ||
            projectedLocation.originalLocation.provider == HYBRID_LOCATION_PROVIDER) {
            onRoute = isBeaconLocationOnRoute(projectedLocation)
        } else {
            // Propagate change to the next in the chain.
            (onRouteTracker as? OnRouteProjector.OnRouteProjectorListener)?.onProjectionChanged(
                projectedLocation
            )
        }
    }

    private fun isBeaconLocationOnRoute(projectedLocation: OnRouteProjector.ProjectedLocation): Boolean {
        // A different level means off route, whatever the distance.
        if (!isOnSameLevel(projectedLocation.originalLocation, projectedLocation.segment)) {
            return false
        }

        // For example, a beacon location 40 m from the segment is off route because the check is
        // strict, while a hybrid location 60 m away is on route.
        val maxOnRouteDistance = if (projectedLocation.originalLocation.provider == BEACON_LOCATION_PROVIDER) {
            beaconMaxOnRouteDistance
        } else {
            hybridMaxOnRouteDistance
        }

        return isNearSegment(projectedLocation.distanceToSegment, maxOnRouteDistance)
    }

    private fun isOnSameLevel(location: Location, segment: Route.Segment): Boolean {
        // A segment without a level matches any location, but a segment with a level does not
        // match a location that has none.
        return segment.start.level == null || location.level == segment.start.level
    }

    private fun isNearSegment(distanceToSegment: Length, maxOnRouteDistance: Length): Boolean {
        return distanceToSegment < maxOnRouteDistance
    }

    override fun onRouteChanged(route: Route?) {
        // Propagate change to the next in the chain.
        (onRouteTracker as? OnRouteProjector.OnRouteProjectorListener)?.onRouteChanged(route)
    }

    override fun onOnRouteTrackingStateChanged(state: OnRouteTracker.OnRouteTrackerState, location: Location) {
        // The wrapped tracker's decision replaces the current state.
        when (state) {
            OnRouteTracker.OnRouteTrackerState.ON_ROUTE -> {
                onRoute = true
            }
            OnRouteTracker.OnRouteTrackerState.OFF_ROUTE -> {
                onRoute = false
            }
        }
    }
}
