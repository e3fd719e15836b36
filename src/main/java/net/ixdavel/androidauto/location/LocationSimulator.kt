/*
 * Simulates driving along the active route. simulate takes the SDK's on-route projection, moves
 * the last simulated point 15 m forward with the nested IterativeOnRouteShifter, and stores the
 * result in currentLocation. The setter of currentLocation then posts the value to the registered
 * listeners on the main thread. Nothing is produced until startSimulation schedules simulate, and
 * stopSimulation cancels the future it stored. The shifter walks the waypoints segment by segment,
 * subtracting each segment's length from the requested distance until the point falls inside a
 * segment or the route ends.
 */
package net.ixdavel.androidauto.location

import net.ixdavel.multiplatform.core.Executor
import net.ixdavel.multiplatform.core.concurrency.MainThread
import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.location.LocationProvider
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.projection.OnRouteProjector
import net.ixdavel.multiplatform.navigation.shifting.OnRouteShifter

class LocationSimulator(private val executor: Executor, private val navigationSdk: NavigationSdk) {
    private val listeners: MutableSet<LocationProvider.LocationUpdateListener> = mutableSetOf()
    private val onRouteShifter = IterativeOnRouteShifter()

    private var currentLocation: Location? = null
        set(value) {
            field = value
            MainThread.execute {
                listeners.forEach {
                    value?.let { location -> it.onLocationUpdated(location) }
                }
            }
        }

    private var scheduledFuture: Executor.Future? = null

    /**
     * The executor's future is kept so stopSimulation can cancel it. A second call overwrites the
     * stored future, so only the latest one can then be cancelled.
     */
    fun startSimulation() {
        scheduledFuture =
            executor.schedule(Duration.fromSeconds(1)) { simulate() }
    }

    private fun simulate() {
        // This local shadows the property. Only the assignment to this.currentLocation below goes
        // through the notifying setter. On the first run there is no simulated point yet, so the
        // local is seeded with the projection itself.
        var currentLocation: Location? = currentLocation
        if (currentLocation == null && navigationSdk.onRouteProjector.projection != null) {
            currentLocation = navigationSdk.onRouteProjector.projection
        }
        if (currentLocation != null) {
            // Route and segment come from the fresh projection, but latLng is the previous
            // simulated point. Each run therefore advances 15 m from where the last one ended, at
            // a fixed 50 km/h. Without a projection nothing changes.
            navigationSdk.onRouteProjector.projection?.let { projectedLocation ->
                this.currentLocation = onRouteShifter.shift(
                    projectedLocation.copy(
                        provider = "gps",
                        timestamp = System.currentTimeMillis(),
                        latLng = currentLocation.latLng,
                        speed = Speed.fromKmh(50.0),
                    ), OnRouteShifter.ShiftParameters(
                        distance = Length.fromMeters(15.0),
                    )
                )
            }
        }
    }

    fun stopSimulation() {
        scheduledFuture?.cancel()
    }

    fun addLocationUpdateListener(listener: LocationProvider.LocationUpdateListener) {
        listeners.add(listener)
    }

    fun removeLocationUpdateListener(listener: LocationProvider.LocationUpdateListener) {
        listeners.remove(listener)
    }

    /**
     * Implementation of an OnRouteShifter
     * Does not take a RouteDetachStateProvider into account.
     */
    class IterativeOnRouteShifter : OnRouteShifter {

        /**
         * Example with a distance of 15 m: 10 m left on the current segment leaves 5 m, a next
         * segment of 4 m leaves 1 m, and a following 20 m segment exceeds 1 m, so the result lies
         * 1 m along it. Comparisons are strict, so a remaining length equal to the distance moves
         * on and lands at the next segment's start.
         */
        override fun shift(
            projection: OnRouteProjector.ProjectedLocation,
            shiftParameters: OnRouteShifter.ShiftParameters,
        ): OnRouteShifter.ShiftedLocation {
            val waypoints = trimWaypoints(
                waypoints = projection.route.waypoints,
                endIndex = shiftParameters.endIndex,
            )
            var distance = shiftParameters.distance
            val distanceToNextWaypoint = Geodesy.pointToPointDistance(
                projection.latLng,
                projection.segment.end.latLng,
            )

            // Rejects a projection that already lies past endIndex before any later waypoint is
            // walked.
            shiftParameters.endIndex?.let { endIndex ->
                if (projection.segment.index > endIndex) {
                    throw Exception("EndIndex[$endIndex] must not be smaller than index of Projection[${projection.segment.index}]")
                }
            }

            if (distanceToNextWaypoint > shiftParameters.distance) {
                return shiftOnStartSegment(projection, distance)
            } else {
                distance -= distanceToNextWaypoint
            }
            // Each segment runs from waypoint index to index+1, so the last segment starts at
            // size-2. On a trimmed list that is endIndex-1. If this range is empty, the point
            // snaps to the end of the route.
            for (index in projection.segment.index + 1..waypoints.size - 2) {
                val start = waypoints[index].latLng
                val end = waypoints[index + 1].latLng
                val segmentDistance = Geodesy.pointToPointDistance(start, end)
                if (segmentDistance > distance) {
                    val heading = Geodesy.getHeading(start, end)
                    return OnRouteShifter.ShiftedLocation(
                        projectedLocation = projection.copy(
                            latLng = Geodesy.shiftByPolarInDegrees(start, distance, heading),
                            heading = heading,
                        ),
                        segment = Route.Segment(
                            index = index,
                            start = projection.route.waypoints[index],
                            end = projection.route.waypoints[index + 1]
                        )
                    )
                }
                distance -= segmentDistance
            }
            return shiftUntilEndOfRoute(projection, waypoints)
        }

        /**
         * Keeps waypoints 0..endIndex inclusive; for example, endIndex 3 of 10 waypoints keeps 4.
         * A null or past-the-end endIndex keeps the whole list.
         */
        private fun trimWaypoints(waypoints: List<Route.Waypoint>, endIndex: Int?): List<Route.Waypoint> {
            when {
                endIndex == null -> return waypoints
                endIndex > waypoints.size - 1 -> return waypoints
                else -> return waypoints.subList(0, endIndex + 1)
            }
        }

        /**
         * Used when the distance outlasts the route: the point snaps to the last waypoint with the
         * final segment's heading. Needs at least two waypoints, or the size-2 index is out of
         * bounds.
         */
        private fun shiftUntilEndOfRoute(
            projection: OnRouteProjector.ProjectedLocation,
            waypoints: List<Route.Waypoint>
        ): OnRouteShifter.ShiftedLocation {
            return OnRouteShifter.ShiftedLocation(
                projectedLocation = projection.copy(
                    latLng = waypoints.last().latLng,
                    heading = Geodesy.getHeading(
                        waypoints[waypoints.size - 2].latLng,
                        waypoints[waypoints.size - 1].latLng
                    )
                ),
                segment = Route.Segment(
                    index = waypoints.size - 2,
                    start = waypoints[waypoints.size - 2],
                    end = waypoints[waypoints.size - 1]
                )
            )
        }

        /**
         * The distance ends within the current segment, so the point moves from the projected
         * position along that segment's heading and keeps the same segment.
         */
        private fun shiftOnStartSegment(
            projection: OnRouteProjector.ProjectedLocation,
            distance: Length
        ): OnRouteShifter.ShiftedLocation {
            val heading = Geodesy.getHeading(
                projection.segment.start.latLng, projection.segment.end.latLng
            )
            return OnRouteShifter.ShiftedLocation(
                projectedLocation = projection.copy(
                    latLng = Geodesy.shiftByPolarInDegrees(
                        projection.latLng, distance, heading
                    ),
                    heading = heading
                ),
                segment = projection.segment
            )
        }
    }
}
