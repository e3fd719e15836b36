/*
 * Moves a simulated position along the navigation route once per second until it is stopped.
 * startSimulation launches a loop in the supplied scope. Each tick reads the SDK's on-route
 * projection, advances the last simulated point 15 meters along the route through
 * IterativeOnRouteShifter, and assigns the result to currentLocation, whose observer passes it to
 * every registered listener. stopSimulation cancels the loop and clears the location, which also
 * notifies listeners, with null. Calling startSimulation again replaces any running loop.
 */
package net.ixdavel.multiplatform.location.simulation.domain.simulator

import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Timestamp
import net.ixdavel.multiplatform.location.simulation.LocationSimulationUpdateListener
import net.ixdavel.multiplatform.location.simulation.data.model.LocationSimulationRequest
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.projection.OnRouteProjector.ProjectedLocation
import net.ixdavel.multiplatform.navigation.shifting.OnRouteShifter

public class RouteFollowingLocationSimulator(
    private val navigationSdk: NavigationSdk,
    private val simulationScope: CoroutineScope
) : LocationSimulator<LocationSimulationRequest.FollowRoute> {

    private var simulationJob: Job? = null

    private val listeners = mutableSetOf<LocationSimulationUpdateListener>()
    private val onRouteShifter = IterativeOnRouteShifter()

    /**
     * The observer fires on every assignment, even an unchanged value or null, and iterates over a
     * copy so a listener may add or remove listeners inside its callback.
     */
    public override var currentLocation: Location? by Delegates.observable(null) { _, oldLocation, newLocation ->
        listeners.toList().forEach { listener ->
            listener.onLocationSimulationUpdated(location = newLocation)
        }
    }
        private set

    /**
     * A cancelled job reports false at once, before stopSimulation clears the handle.
     */
    public override val isActive: Boolean get() = simulationJob?.isActive == true

    /**
     * The request carries no data; the route and position come from the SDK's on-route projector
     * on each tick.
     */
    public override fun startSimulation(request: LocationSimulationRequest.FollowRoute) {
        // Cancelling first keeps at most one loop running, so repeated starts do not multiply the
        // simulated speed.
        simulationJob?.cancel()

        simulationJob = simulationScope.launch {
            // This isActive is the coroutine's own flag, so cancelling the job ends the loop;
            // delay also stops at cancellation.
            while (isActive) {
                simulate()
                // A 15 m shift per tick and a 1 s pause give about 15 m/s, a little less because
                // simulate's own time adds to each cycle.
                delay(SIMULATION_DELAY_MILLIS)
            }
        }
    }

    public override fun stopSimulation() {
        simulationJob?.cancel()
        simulationJob = null

        currentLocation = null
    }

    public fun addLocationUpdateListener(listener: LocationSimulationUpdateListener) {
        listeners.add(listener)
    }

    public fun removeLocationUpdateListener(listener: LocationSimulationUpdateListener) {
        listeners.remove(listener)
    }

    private fun simulate() {
        // On the first tick there is no simulated point yet, so the projection itself is the
        // start; without a projection the tick is skipped and the loop keeps running.
        val currentLocation = currentLocation ?: navigationSdk.onRouteProjector.projection ?: return

        // Always operate on the projected Location for shifting
        val projection = navigationSdk.onRouteProjector.projection ?: return

        // The copy keeps the projection's route and segment but puts in the last simulated
        // coordinate and the current time, so each tick continues from where the previous one
        // ended.
        this.currentLocation = onRouteShifter.shift(
            projection = projection.copy(
                provider = SIMULATION_LOCATION_PROVIDER_NAME,
                timestamp = Timestamp.now().wholeMilliseconds(),
                latLng = currentLocation.latLng
            ),
            shiftParameters = OnRouteShifter.ShiftParameters(Length.fromMeters(15.0))
        )
    }

    private companion object {
        const val SIMULATION_DELAY_MILLIS = 1_000L
        const val SIMULATION_LOCATION_PROVIDER_NAME = "gps"
    }

    /**
     * Walks forward along route waypoints by the requested distance from a projected point,
     * returning the new coordinate, heading and segment.
     */
    public class IterativeOnRouteShifter : OnRouteShifter {
        override fun shift(
            projection: ProjectedLocation,
            shiftParameters: OnRouteShifter.ShiftParameters
        ): OnRouteShifter.ShiftedLocation {
            // Only waypoints up to endIndex take part, so the shift cannot pass that waypoint.
            val route = trimWaypoints(projection.route.waypoints, shiftParameters.endIndex)

            // distance left to travel
            var stepDistance = shiftParameters.distance

            // start with distance from projection to end of first segment
            val traversedDistance =
                Geodesy.pointToPointDistance(projection.latLng, projection.segment.end.latLng)

            val endIndex = shiftParameters.endIndex
            // A projection already beyond the end waypoint cannot be shifted forward, so it is
            // rejected with an exception.
            if (endIndex != null && projection.segment.index > endIndex) {
                throw Exception("EndIndex[$endIndex] must not be smaller than index of Projection[" + projection.segment.index + "]")
            }
            // Strictly greater: with 15 m requested and exactly 15 m left, the step becomes 0 and
            // the point lands on the next segment's start.
            val shiftStaysOnStartSegment =
                traversedDistance.compareTo(shiftParameters.distance) > 0

            // Check if the shift stays on the start segment
            if (shiftStaysOnStartSegment) {
                return shiftOnStartSegment(projection, shiftParameters.distance)
            }

            // Since the traversed distance is shorter than the step distance we can advance with the rest of the route
            stepDistance -= traversedDistance

            // Example: 15 m requested with 10 m left on the start segment leaves 5 m; if the next
            // segment is 20 m, the point lands 5 m past its start with its bearing. The bound size
            // - 1 keeps i + 1 a valid index.
            for (i in projection.segment.index + 1 until route.size - 1) {
                if (i == route.size) {
                    break
                }

                val segmentStart = route[i].latLng
                val segmentEnd = route[i + 1].latLng

                // distance of current segment
                val segmentLength = Geodesy.pointToPointDistance(segmentStart, segmentEnd)

                // check if stepDistance is larger as the current segment distance
                // if yes -> shift onto next segment
                // else -> we have to shift in the current segment and return before next iteration
                if (segmentLength.compareTo(stepDistance) > 0) {
                    val endBearing = Geodesy.getHeading(segmentStart, segmentEnd)
                    // The segment uses the untrimmed waypoint list; the indices match because
                    // trimming keeps a prefix.
                    return OnRouteShifter.ShiftedLocation(
                        location = projection.copy(
                            latLng = Geodesy.shiftByPolarInDegrees(
                                segmentStart, stepDistance, endBearing
                            ), heading = endBearing
                        ),
                        segment = Route.Segment(
                            index = i,
                            start = projection.route.waypoints[i],
                            end = projection.route.waypoints[i + 1]
                        )
                    )
                } else {
                    // The whole segment fits in the remaining distance, so it is used up and the
                    // loop moves on.
                    stepDistance -= segmentLength
                }
            }

            // End of route reached
            return shiftUntilEndOfRoute(projection, route)
        }

        /**
         * Keeps waypoints 0 through endIndex inclusive, so endIndex 3 on ten waypoints keeps four;
         * a null or out-of-range endIndex keeps them all.
         */
        private fun trimWaypoints(waypoints: List<Route.Waypoint>, endIndex: Int?): List<Route.Waypoint> {
            return if (endIndex == null || endIndex > waypoints.size - 1) {
                waypoints
            } else {
                waypoints.subList(0, endIndex + 1)
            }
        }

        /**
         * Used when the distance runs past the remaining waypoints: the point snaps to the last
         * waypoint with the last segment's heading. Needs at least two waypoints.
         */
        private fun shiftUntilEndOfRoute(
            location: ProjectedLocation,
            waypoints: List<Route.Waypoint>
        ): OnRouteShifter.ShiftedLocation {
            return OnRouteShifter.ShiftedLocation(
                location = location.copy(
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
         * Moves from the projected point, not from the segment start, along the segment's bearing,
         * and keeps the original segment.
         */
        private fun shiftOnStartSegment(
            location: ProjectedLocation,
            shiftDistanceInMeters: Length
        ): OnRouteShifter.ShiftedLocation {
            val projectSegment = location.segment
            val endBearing = Geodesy.getHeading(projectSegment.start.latLng, projectSegment.end.latLng)

            return OnRouteShifter.ShiftedLocation(
                location = location.copy(
                    latLng = Geodesy.shiftByPolarInDegrees(
                        location.latLng, shiftDistanceInMeters, endBearing
                    ), heading = endBearing
                ),
                segment = location.segment
            )
        }
    }
}
