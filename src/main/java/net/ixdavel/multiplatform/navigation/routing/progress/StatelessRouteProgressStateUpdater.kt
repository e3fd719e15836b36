package net.ixdavel.multiplatform.navigation.routing.progress

import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Timestamp
import net.ixdavel.multiplatform.navigation.model.Maneuver
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.model.TurnCommand
import net.ixdavel.multiplatform.navigation.model.TurnInfo
import net.ixdavel.multiplatform.navigation.projection.OnRouteProjector

/**
 * Computes the progress from the route and the position alone. The route's travel time is spread
 * over its segments by their expected speeds (by their lengths where no speed is given), so the
 * remaining time follows the remaining road. The traveled distance grows by how much the remaining
 * distance shrank, and carries over to a new route.
 */
class StatelessRouteProgressStateUpdater : RouteProgressStateUpdater {

    override fun initialize(
        route: Route,
        projectedLocation: OnRouteProjector.ProjectedLocation,
        routeProgress: RouteProgressTracker.RouteProgress?,
    ): RouteProgressTracker.RouteProgress {
        val waypoints = route.waypoints
        val segmentLengths = (0 until waypoints.size - 1).map {
            Geodesy.pointToPointDistance(waypoints[it].latLng, waypoints[it + 1].latLng)
        }
        val distances = accumulateFromEnd(segmentLengths.map { it.inMeters() }).map { Length.fromMeters(it) }
        val durations = accumulateFromEnd(segmentDurations(route, segmentLengths))
            .map { Duration.fromMilliseconds(it) }
        val traveledDistance = routeProgress?.traveledDistance ?: Length.ZERO
        val start = RouteProgressTracker.RouteProgress(
            route = route,
            locationOnRoute = projectedLocation,
            currentWaypointIndex = projectedLocation.segment.index,
            remainingDistance = distances.firstOrNull() ?: Length.ZERO,
            remainingTravelTime = durations.firstOrNull() ?: Duration.ZERO,
            traveledDistance = traveledDistance,
            distancesWaypointToDestination = distances,
            durationsWaypointToDestination = durations,
            remainingManeuvers = emptyList(),
            estimatedTimeOfArrival = Timestamp.now() + (durations.firstOrNull() ?: Duration.ZERO),
        )
        // The way from the route's start to the first position was not traveled on this route.
        return update(start, projectedLocation).copy(traveledDistance = traveledDistance)
    }

    override fun update(
        routeProgress: RouteProgressTracker.RouteProgress,
        projectedLocation: OnRouteProjector.ProjectedLocation,
    ): RouteProgressTracker.RouteProgress {
        val route = routeProgress.route
        val segment = projectedLocation.segment
        val distances = routeProgress.distancesWaypointToDestination
        val durations = routeProgress.durationsWaypointToDestination
        val endIndex = (segment.index + 1).coerceAtMost(distances.lastIndex)

        val toSegmentEnd = Geodesy.pointToPointDistance(projectedLocation.latLng, segment.end.latLng)
        val segmentLength = distances[segment.index] - distances[endIndex]
        val remainingDistance = distances[endIndex] + toSegmentEnd
        val segmentDuration = durations[segment.index] - durations[endIndex]
        val remainingFraction = if (segmentLength > Length.ZERO) {
            (toSegmentEnd.inMeters() / segmentLength.inMeters()).coerceIn(0.0, 1.0)
        } else 0.0
        val remainingTravelTime = durations[endIndex] + segmentDuration * remainingFraction

        val progressMade = routeProgress.remainingDistance - remainingDistance
        val traveledDistance = routeProgress.traveledDistance +
            if (progressMade > Length.ZERO) progressMade else Length.ZERO

        return routeProgress.copy(
            locationOnRoute = projectedLocation,
            currentWaypointIndex = segment.index,
            remainingDistance = remainingDistance,
            remainingTravelTime = remainingTravelTime,
            traveledDistance = traveledDistance,
            remainingManeuvers = maneuversAhead(route, segment.index, remainingDistance, remainingTravelTime, distances, durations),
            estimatedTimeOfArrival = Timestamp.now() + remainingTravelTime,
        )
    }

    /**
     * Every waypoint after the current segment's start that carries a turn, with the way and time
     * to it. The last waypoint is always the arrival, as DESTINATION where the route gives it no
     * turn.
     */
    private fun maneuversAhead(
        route: Route,
        segmentIndex: Int,
        remainingDistance: Length,
        remainingTravelTime: Duration,
        distances: List<Length>,
        durations: List<Duration>,
    ): List<Maneuver> {
        var previousDistanceToDestination = remainingDistance
        return (segmentIndex + 1 until route.waypoints.size).mapNotNull { index ->
            val waypoint = route.waypoints[index]
            val turnInfo = waypoint.turnInfo?.takeIf { it.turnCommand != TurnCommand.NONE }
                ?: TurnInfo(TurnCommand.DESTINATION).takeIf { index == route.waypoints.lastIndex }
                ?: return@mapNotNull null
            val distanceFromPrevious = previousDistanceToDestination - distances[index]
            previousDistanceToDestination = distances[index]
            Maneuver(
                waypoint = waypoint,
                startIndex = index,
                endIndex = index,
                turnInfo = turnInfo,
                laneInfo = waypoint.laneInfo,
                remainingTravelTime = remainingTravelTime - durations[index],
                remainingDistance = remainingDistance - distances[index],
                distanceFromPreviousManeuver = distanceFromPrevious,
                cue = CueConverter.convert(turnInfo, waypoint.countryCode),
                countryCode = waypoint.countryCode,
            )
        }
    }

    /**
     * Milliseconds per segment, summing to the route's travel time.
     */
    private fun segmentDurations(route: Route, segmentLengths: List<Length>): List<Double> {
        val weights = segmentLengths.mapIndexed { index, length ->
            val speed = route.waypoints[index].speed?.inMs()?.takeIf { it > 0.0 }
            if (speed != null) length.inMeters() / speed else length.inMeters()
        }
        val total = weights.sum()
        val totalMilliseconds = route.totalTravelTime.inWholeMilliseconds().toDouble()
        return weights.map { if (total > 0.0) it / total * totalMilliseconds else 0.0 }
    }

    /**
     * For each point, the sum of the parts from it to the end; one entry more than parts.
     */
    private fun accumulateFromEnd(parts: List<Double>): List<Double> {
        val sums = DoubleArray(parts.size + 1)
        for (index in parts.indices.reversed()) sums[index] = sums[index + 1] + parts[index]
        return sums.toList()
    }
}
