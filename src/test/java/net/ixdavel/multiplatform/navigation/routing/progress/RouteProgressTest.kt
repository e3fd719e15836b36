/*
 * Runs route progress end to end on a short straight route. DistanceAlignmentProjectionFinder
 * projects a position onto the route, and StatelessRouteProgressStateUpdater turns that projection
 * into a RouteProgress. The first progress comes from initialize, and each later one from update,
 * which is given the previous progress. The checks cover the remaining and traveled distance, how
 * travel time is divided by the waypoints' expected speeds, and the maneuvers still ahead.
 */
package net.ixdavel.multiplatform.navigation.routing.progress

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.model.RoutableFactory
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.model.TurnCommand
import net.ixdavel.multiplatform.navigation.model.TurnInfo
import net.ixdavel.multiplatform.navigation.projection.finder.DistanceAlignmentProjectionFinder
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig
import org.junit.Assert.assertEquals
import org.junit.Test

class RouteProgressTest {

    // Three segments northwards of about 111.2 m each; the turn is at the third waypoint.
    private val segmentMeters = 111.195
    /**
     * Four waypoints on one meridian, 0.001° of latitude apart: 0.001° × 111 195 m per degree ≈
     * 111.2 m per segment.
     */
    private val points = (0..3).map { LatLng(52.0 + it * 0.001, 9.0) }

    /**
     * speeds is read by waypoint index, so it needs four entries. Only waypoint 2 carries a turn.
     * The total time is fixed at 30 s and the total distance at three segments.
     */
    private fun route(speeds: List<Speed?> = listOf(null, null, null, null)) = Route(
        hash = "a",
        origin = points.first(),
        destination = RoutableFactory.create(points.last()),
        vehicleConfig = VehicleConfig.Templates.CAR,
        waypoints = points.mapIndexed { index, latLng ->
            Route.Waypoint(
                latLng = latLng,
                turnInfo = if (index == 2) TurnInfo(TurnCommand.RIGHT, leadsToStreetName = "Main Street") else null,
                speed = speeds[index],
            )
        },
        totalTravelDistance = Length.fromMeters(3 * segmentMeters),
        totalTravelTime = Duration.fromSeconds(30),
        destinationInformation = Route.DestinationInformation(points.last(), "d"),
    )

    private fun progressAt(route: Route, latitude: Double, previous: RouteProgressTracker.RouteProgress?): RouteProgressTracker.RouteProgress {
        // A longitude of 9.0001 puts the fix a little east of the route line, so the projection
        // has to bring it onto the route.
        val projection = DistanceAlignmentProjectionFinder().findBestProjection(route, Location(latLng = LatLng(latitude, 9.0001)))
        val updater = StatelessRouteProgressStateUpdater()
        // A new updater is made on each call, so earlier state reaches it only through previous.
        return if (previous == null) updater.initialize(route, projection, null) else updater.update(previous, projection)
    }

    @Test
    fun `progress gives the way and time left, the maneuvers ahead and the way traveled`() {
        val route = route()
        // 52.0015 lies halfway along the second segment, between waypoints 1 and 2.
        val start = progressAt(route, 52.0015, null)

        assertEquals(1, start.currentWaypointIndex)
        // 1.5 segments remain: half of the second segment and all of the third.
        assertEquals(1.5 * segmentMeters, start.remainingDistance.inMeters(), 0.5)
        // Half the route's distance remains, and half of the 30 s, 15 s, is expected.
        assertEquals(15.0, start.remainingTravelTime.inWholeMilliseconds() / 1000.0, 0.1)
        // Traveled distance starts at zero on initialize, even though the fix lies 1.5 segments
        // along the route.
        assertEquals(0.0, start.traveledDistance.inMeters(), 1e-9)
        assertEquals(TurnCommand.RIGHT, start.nextManeuver.turnInfo.turnCommand)
        // Half a segment remains to the right turn at waypoint 2.
        assertEquals(0.5 * segmentMeters, start.nextManeuver.remainingDistance.inMeters(), 0.5)
        assertEquals(TurnCommand.DESTINATION, start.remainingManeuvers.last().turnInfo.turnCommand)
        // The destination maneuver comes one segment after the turn.
        assertEquals(segmentMeters, start.remainingManeuvers.last().distanceFromPreviousManeuver.inMeters(), 0.5)

        // Goes through update with the earlier progress, one segment further north.
        val later = progressAt(route, 52.0025, start)

        assertEquals(2, later.currentWaypointIndex)
        // Traveled distance counts from the first fix: 52.0015 to 52.0025 is one segment.
        assertEquals(segmentMeters, later.traveledDistance.inMeters(), 0.5)
        assertEquals(0.5 * segmentMeters, later.remainingDistance.inMeters(), 0.5)
        // The turn at waypoint 2 now lies behind, so only the destination maneuver is left.
        assertEquals(listOf(TurnCommand.DESTINATION), later.remainingManeuvers.map { it.turnInfo.turnCommand })
    }

    @Test
    fun `travel time is spread over the segments by their expected speeds`() {
        // The first segment is driven at half the speed of the others, so it takes as long as both
        // others together: half of the 30 s.
        val route = route(listOf(Speed.fromMs(5), Speed.fromMs(10), Speed.fromMs(10), null))
        // 52.001 is exactly waypoint 1, where the slow first segment ends.
        val progress = progressAt(route, 52.001, null)

        assertEquals(15.0, progress.remainingTravelTime.inWholeMilliseconds() / 1000.0, 0.1)
        // Each waypoint's duration to the destination: the first has all 30 s, the last none.
        assertEquals(Duration.fromSeconds(30), progress.durationsWaypointToDestination.first())
        assertEquals(Duration.ZERO, progress.durationsWaypointToDestination.last())
    }
}
