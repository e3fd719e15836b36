/*
 * Picks the route segment that best fits a location, scoring each by its distance plus a heading
 * penalty, and returns the location projected onto that segment. The search walks segments forward
 * from a start index. It can stop early once enough route length has been covered, which lets
 * callers search only near the last known segment.
 */
package net.ixdavel.multiplatform.navigation.projection.finder

import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.projection.OnRouteProjector

/**
 * Projects a location onto the segment that is nearest and best aligned with its heading: each
 * segment scores its distance to the location plus [headingPenaltyPerDegree] for each degree the
 * location's heading differs from the segment's direction. Segments before
 * [ProjectionFinder.Options.startIndex] are skipped, and the search stops once the segments looked
 * at span more than [ProjectionFinder.Options.maxSearchDistance].
 */
class DistanceAlignmentProjectionFinder(
    private val headingPenaltyPerDegree: Length = Length.fromMeters(DEFAULT_HEADING_PENALTY_METERS_PER_DEGREE),
) : ProjectionFinder {

    override fun findBestProjection(
        route: Route,
        location: Location,
        options: ProjectionFinder.Options?,
    ): OnRouteProjector.ProjectedLocation {
        val waypoints = route.waypoints
        if (waypoints.size < 2) throw Exception("Route needs at least two waypoints to project onto")
        // Clamped so that at least one segment is scored, whatever index the caller passes.
        val startIndex = (options?.startIndex ?: 0).coerceIn(0, waypoints.size - 2)

        var best: OnRouteProjector.ProjectedLocation? = null
        var bestScore = Double.MAX_VALUE
        var searchedDistance = Length.ZERO
        for (index in startIndex until waypoints.size - 1) {
            val start = waypoints[index]
            val end = waypoints[index + 1]
            val projectedLatLng = Geodesy.projectPointOntoSegment(location.latLng, start.latLng, end.latLng)
            val distance = Geodesy.pointToPointDistance(location.latLng, projectedLatLng)
            val segmentHeading = Geodesy.getHeading(start.latLng, end.latLng)
            // Without a heading, only distance counts.
            val headingDelta = location.heading?.let { Geodesy.getHeadingDelta(it, segmentHeading) } ?: 0.0
            // Example with the default 0.5 m per degree: a segment 10 m away and 30° off scores
            // 25, so an aligned segment 20 m away wins. On equal scores the earlier segment is
            // kept.
            val score = distance.inMeters() + headingDelta * headingPenaltyPerDegree.inMeters()
            if (score < bestScore) {
                bestScore = score
                // The projection takes the segment's heading and its start's level, falling back
                // to the location's level.
                best = OnRouteProjector.ProjectedLocation(
                    timestamp = location.timestamp,
                    latLng = projectedLatLng,
                    heading = segmentHeading,
                    level = start.level ?: location.level,
                    originalLocation = location,
                    route = route,
                    segment = Route.Segment(index, start, end),
                    distanceToSegment = distance,
                )
            }
            // Length is added after scoring, so the segment that crosses the limit is still
            // scored. With a 500 m limit and 300 m segments, two segments are looked at.
            searchedDistance += Geodesy.pointToPointDistance(start.latLng, end.latLng)
            val maxSearchDistance = options?.maxSearchDistance
            if (maxSearchDistance != null && searchedDistance > maxSearchDistance) break
        }
        return best!!
    }

    private companion object {
        const val DEFAULT_HEADING_PENALTY_METERS_PER_DEGREE = 0.5
    }
}
