/*
 * Keeps the current route and the latest projection of the vehicle onto it, fed by location
 * updates and navigation events. A route change resets the projection, tells listeners, and
 * projects the last known location at once. Each location update first searches near the last
 * segment and falls back to the whole route when the nearby fit is too far off. Listeners receive
 * each new route, null when navigation stops, and every successful projection.
 */
package net.ixdavel.multiplatform.navigation.projection

import kotlinx.coroutines.CoroutineScope
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.location.LocationRepository
import net.ixdavel.multiplatform.navigation.location.LocationUpdateListener
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.projection.finder.ProjectionFinder
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler

/**
 * Projects each location onto the current route. It remembers the segment it projected onto last
 * and searches from there, a little way ahead, so that a route passing the same road twice is
 * followed in order; when nothing fits there it searches the whole route.
 */
class StatefulOnRouteProjector(
    private val locationProvider: LocationRepository,
    private val onRouteProjectionFinder: ProjectionFinder,
    private val scope: CoroutineScope,
    private val maxSearchDistance: Length = Length.fromMeters(DEFAULT_MAX_SEARCH_DISTANCE_METERS),
    private val maxDistanceToSegment: Length = Length.fromMeters(DEFAULT_MAX_DISTANCE_TO_SEGMENT_METERS),
) : OnRouteProjector,
    LocationUpdateListener,
    NavigationEventHandler.OnNavigationStoppedListener,
    NavigationEventHandler.OnInitialRouteReceivedListener,
    NavigationEventHandler.OnRouteUpdateListener {

    private val listeners = mutableSetOf<OnRouteProjector.OnRouteProjectorListener>()

    private var route: Route? = null

    override var projection: OnRouteProjector.ProjectedLocation? = null
        private set

    /**
     * Throws until an initial route arrives, and again after navigation stops.
     */
    override fun getRoute(): Route = route ?: throw IllegalStateException("No route to project onto")

    override fun getInitialized(): Boolean = route != null

    override fun addOnRouteProjectorListener(onRouteProjectorListener: OnRouteProjector.OnRouteProjectorListener) {
        listeners.add(onRouteProjectorListener)
    }

    override fun removeOnRouteProjectorListener(onRouteProjectorListener: OnRouteProjector.OnRouteProjectorListener) {
        listeners.remove(onRouteProjectorListener)
    }

    override fun onLocationUpdated(location: Location) {
        // Searches from the last projected segment, or from the route's start before any
        // projection exists.
        project(location, projection?.segment?.index ?: 0)
    }

    override fun onInitialRouteReceived(route: Route) = changeRoute(route)

    override fun onRouteUpdated(route: Route) = changeRoute(route)

    override fun onNavigationStopped() {
        route = null
        projection = null
        listeners.toList().forEach { it.onRouteChanged(null) }
    }

    private fun changeRoute(route: Route) {
        this.route = route
        // Cleared before listeners hear of the route, so that none of them reads a projection from
        // the previous route.
        projection = null
        listeners.toList().forEach { it.onRouteChanged(route) }
        // Projects the last known location at once from index 0, since the old segment index means
        // nothing on the new route.
        locationProvider.location?.let { project(it, 0) }
    }

    private fun project(location: Location, startIndex: Int) {
        val route = route ?: return
        try {
            val nearby = onRouteProjectionFinder.findBestProjection(
                route, location, ProjectionFinder.Options(startIndex, maxSearchDistance)
            )
            // A nearby fit farther than maxDistanceToSegment (default 50 m), for example 60 m,
            // triggers a search with default options. That result is taken whatever its distance.
            val newProjection = if (nearby.distanceToSegment > maxDistanceToSegment) {
                onRouteProjectionFinder.findBestProjection(route, location, ProjectionFinder.Options())
            } else nearby
            projection = newProjection
            listeners.toList().forEach { it.onProjectionChanged(newProjection) }
        } catch (e: Exception) {
            GMLog.e(TAG, e)
        }
    }

    private companion object {
        const val TAG = "StatefulOnRouteProjector"
        const val DEFAULT_MAX_SEARCH_DISTANCE_METERS = 500.0
        const val DEFAULT_MAX_DISTANCE_TO_SEGMENT_METERS = 50.0
    }
}
