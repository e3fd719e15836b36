/*
 * Produces simulated on-route positions. startSimulation hands simulate to the executor with a
 * one-second duration. Each run takes the last simulated position, or the navigation SDK's route
 * projection when there is none. It dresses that position as a GPS fix and moves it 15 metres
 * along the route with the nested shifter. Assigning currentLocation is what publishes a position,
 * since its setter posts callbacks to every registered listener.
 */
package net.ixdavel.pellatia.core.location.simulation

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

    private var scheduledFuture: Executor.Future? = null

    private val listeners = mutableSetOf<LocationProvider.LocationUpdateListener>()

    /**
     * Start point of the next simulate run; stopSimulation does not clear it, so a restarted
     * simulation continues from the last simulated position.
     */
    private var currentLocation: Location? = null
        set(value) {
            field = value
            // Callbacks run on the main thread whatever thread simulate runs on, and the listener
            // set is read when the posted block runs, not when the value is set.
            MainThread.execute {
                listeners.forEach { listener ->
                    value?.let { listener.onLocationUpdated(it) }
                }
            }
        }

    private val onRouteShifter = IterativeOnRouteShifter()

    fun startSimulation() {
        scheduledFuture = executor.schedule(Duration.fromSeconds(1)) {
            simulate()
        }
    }

    private fun simulate() {
        val projectedLocation = (currentLocation ?: navigationSdk.onRouteProjector.projection)
        // A current SDK projection is needed as well as a start point; if the projection is null
        // the run changes nothing.
        projectedLocation?.let { simulatedLocation ->
            navigationSdk.onRouteProjector.projection?.let { nextProjectedLocationFrom ->

                // Mock a GPS fix at the simulated position, moving at a fixed speed
                val mockEnhancedNextProjection = nextProjectedLocationFrom.copy(
                    provider = "gps",
                    timestamp = System.currentTimeMillis(),
                    latLng = simulatedLocation.latLng,
                    originalLocation = Location(
                        "gps", latLng = simulatedLocation.latLng, altitude = nextProjectedLocationFrom.altitude,
                        speed = Speed.fromKmh(50.0), accuracy = nextProjectedLocationFrom.accuracy
                    )
                )

                val shiftParameters = OnRouteShifter.ShiftParameters(
                    distance = Length.fromMeters(15.0)
                )

                // Route, segment and the other fields come from the SDK projection while the
                // position is the simulated one, so the shifter measures from the simulated point
                // to the end of the SDK's current segment.
                currentLocation = onRouteShifter.shift(
                    projection = mockEnhancedNextProjection,
                    shiftParameters = shiftParameters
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
     * Moves a projected position a given distance forward along its route, segment by segment,
     * stopping at the last waypoint or at endIndex.
     */
    class IterativeOnRouteShifter() : OnRouteShifter {
        override fun shift(
            projection: OnRouteProjector.ProjectedLocation,
            shiftParameters: OnRouteShifter.ShiftParameters
        ): OnRouteShifter.ShiftedLocation {
            val trimmedWaypoints = trimWaypoints(projection.route.waypoints, shiftParameters.endIndex)

            var distance = shiftParameters.distance
            val distanceToNextWaypoint = Geodesy.pointToPointDistance(projection.latLng, projection.segment.end.latLng)

            // Check segment index
            shiftParameters.endIndex?.let { endIndex ->
                if (projection.segment.index > endIndex) {
                    throw Exception("EndIndex[$endIndex] must not be smaller than index of Projection[${projection.segment.index}]")
                }
            }

            // Strictly greater: if the distance exactly equals the remainder, the walk continues
            // and lands on the start of the next segment.
            if (distanceToNextWaypoint > shiftParameters.distance) {
                return shiftOnStartSegment(projection, shiftParameters.distance)
            } else {
                distance -= distanceToNextWaypoint

                // Walks each later segment i, from waypoint i to i+1; when the projection lies on
                // the last segment the loop is empty. Example: shifting 15 m from 10 m before the
                // end of segment 2 leaves 5 m, so an 8 m segment 3 gives a point 5 m past waypoint
                // 3, while a 4 m one carries 1 m into segment 4.
                for (i in (projection.segment.index + 1) until trimmedWaypoints.size - 1) {
                    if (i == trimmedWaypoints.size) {
                        break
                    }

                    val startPoint = trimmedWaypoints[i].latLng
                    val endPoint = trimmedWaypoints[i + 1].latLng
                    val distanceBetweenPoints = Geodesy.pointToPointDistance(startPoint, endPoint)

                    if (distanceBetweenPoints > distance) {
                        val initialBearing = Geodesy.getHeading(startPoint, endPoint)
                        val nextPosition = Geodesy.shiftByPolarInDegrees(startPoint, distance, initialBearing)
                        return OnRouteShifter.ShiftedLocation(
                            location = projection.copy(
                                latLng = nextPosition,
                                heading = initialBearing
                            ),
                            segment = Route.Segment(
                                index = i,
                                start = projection.route.waypoints[i],
                                end = projection.route.waypoints[i + 1]
                            )
                        )
                    }
                    distance -= distanceBetweenPoints
                }
                // Reached when the distance outruns all remaining segments; the position is
                // clamped to the last waypoint.
                return shiftUntilEndOfRoute(projection, trimmedWaypoints)
            }
        }

        /**
         * Example: with 10 waypoints and endIndex 4, waypoints 0 to 4 remain; an endIndex of 9 or
         * more, or null, keeps all of them.
         */
        private fun trimWaypoints(waypoints: List<Route.Waypoint>, endIndex: Int?): List<Route.Waypoint> {
            return endIndex?.let { limit ->
                if (limit > waypoints.size - 1) {
                    waypoints
                } else {
                    waypoints.subList(0, limit + 1)
                }
            } ?: waypoints
        }

        /**
         * Needs at least two waypoints, since it reads the final pair for both the heading and the
         * segment.
         */
        private fun shiftUntilEndOfRoute(
            projection: OnRouteProjector.ProjectedLocation,
            waypoints: List<Route.Waypoint>
        ): OnRouteShifter.ShiftedLocation =
            OnRouteShifter.ShiftedLocation(
                location = projection.copy(
                    latLng = waypoints.last().latLng,
                    heading = Geodesy.getHeading(
                        waypoints.get(waypoints.size - 2).latLng,
                        waypoints.get(waypoints.size - 1).latLng,
                    )
                ),
                segment = Route.Segment(
                    index = waypoints.size - 2,
                    start = waypoints[waypoints.size - 2],
                    end = waypoints[waypoints.size - 1]
                )
            )

        private fun shiftOnStartSegment(
            projection: OnRouteProjector.ProjectedLocation,
            distance: Length
        ): OnRouteShifter.ShiftedLocation {
            val initialBearing = Geodesy.getHeading(projection.segment.start.latLng, projection.segment.end.latLng)
            // Moves from the projected position, not from the segment start, along the segment's
            // bearing, and keeps the same segment.
            val nextPosition = Geodesy.shiftByPolarInDegrees(projection.latLng, distance, initialBearing)

            return OnRouteShifter.ShiftedLocation(
                location = projection.copy(
                    latLng = nextPosition,
                    heading = initialBearing
                ),
                segment = projection.segment
            )
        }
    }
}
