/*
 * Works out the three display flags of a navigation state from the newest route progress and the
 * state now shown. The following-maneuver and lane-assist flags each need something worth showing
 * first. Then they need the next maneuver to be within range, or the flag to be already on for
 * that same maneuver. So once shown, a flag stays on while still useful, even if the distance
 * check later fails. The off-route flag reads only the current state.
 */
package net.ixdavel.multiplatform.navigation.routing.state

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.model.LaneInfo
import net.ixdavel.multiplatform.navigation.model.Maneuver
import net.ixdavel.multiplatform.navigation.projection.OnRouteProjector
import net.ixdavel.multiplatform.navigation.routing.progress.RouteProgressTracker

/**
 * The thresholds default to 500 m between maneuvers, 1500 m to the next maneuver and 25 m off the
 * route segment.
 */
class DisplayInformationFactory(
    private val maxCombinationDistanceBetweenManeuvers: Length = Length.fromMeters(MAX_COMBINATION_DISTANCE_BETWEEN_MANEUVERS_METERS),
    private val maxCombinationDistanceToManeuver: Length =  Length.fromMeters(MAX_COMBINATION_DISTANCE_TO_MANEUVER),
    private val minOffRouteDistance: Length = Length.fromMeters(MIN_OFF_ROUTE_DISTANCE_METERS)
)  {

    /**
     * Each flag is worked out on its own, and the off-route flag is judged on
     * currentNavigationState rather than newRouteProgress.
     */
    fun create(newRouteProgress: RouteProgressTracker.RouteProgress?, currentNavigationState: NavigationState): NavigationState.DisplayInformation {
        return NavigationState.DisplayInformation(
            shouldShowFollowingManeuver(newRouteProgress, currentNavigationState),
            shouldShowLaneAssist(newRouteProgress, currentNavigationState),
            shouldShowUserOffRoute(currentNavigationState)
        )
    }

    private fun shouldShowFollowingManeuver(newRouteProgress: RouteProgressTracker.RouteProgress?, currentNavigationState: NavigationState): Boolean {
        // With no progress or no next maneuver, nothing is combined and the result is false.
        val newManeuver = newRouteProgress?.nextManeuver ?: return false
        return hasUsefulFollowingManeuver(newRouteProgress) &&
            (isInFollowingManeuverDisplayRange(newManeuver) || alreadyDisplayingFollowingManeuver(newManeuver, currentNavigationState))
    }

    private fun hasUsefulFollowingManeuver(newRouteProgress: RouteProgressTracker.RouteProgress?): Boolean {
        // Takes the element after the first remaining maneuver, so [A, B, C] gives B; with fewer
        // than two remaining it is null.
        val followingManeuver = newRouteProgress?.remainingManeuvers?.drop(1)?.firstOrNull()
        // With the default limit, B lying 300 m after A passes, but exactly 500 m fails because
        // the comparison is strict.
        return followingManeuver != null &&
                followingManeuver.distanceFromPreviousManeuver < maxCombinationDistanceBetweenManeuvers
    }

    /**
     * With the default 1500 m, a maneuver 1499 m away is in range and one 1500 m away is not.
     */
    private fun isInFollowingManeuverDisplayRange(newManeuver: Maneuver) =
        newManeuver.remainingDistance < maxCombinationDistanceToManeuver

    private fun alreadyDisplayingFollowingManeuver(newManeuver: Maneuver, currentNavigationState: NavigationState): Boolean {
        // Keeps the flag on only if it was already on and the next maneuver has not changed.
        return currentNavigationState.displayInformation.shouldShowFollowingManeuver &&
                isSameManeuver(newManeuver, currentNavigationState.routeProgress?.nextManeuver)
    }

    private fun shouldShowLaneAssist(newRouteProgress: RouteProgressTracker.RouteProgress?, currentNavigationState: NavigationState): Boolean {
        val newManeuver = newRouteProgress?.nextManeuver ?: return false
        // A maneuver without lane info never shows lane assist.
        val newLaneInfo = newManeuver.laneInfo ?: return false
        return isUsefulLaneAssist(newLaneInfo) &&
            (isInLaneAssistDisplayRange(newManeuver, newLaneInfo) || alreadyDisplayingLaneAssist(newManeuver, currentNavigationState))
    }

    /**
     * A single lane, or lanes where none is usable, give nothing worth showing.
     */
    private fun isUsefulLaneAssist(laneInfo: LaneInfo) =
        laneInfo.lanes.size > 1 && laneInfo.lanes.any { it.usable }

    /**
     * The range comes from the lane info itself, not from the constructor thresholds.
     */
    private fun isInLaneAssistDisplayRange(newManeuver: Maneuver, newLaneInfo: LaneInfo) =
        newManeuver.remainingDistance < newLaneInfo.laneDisplayDistance

    private fun alreadyDisplayingLaneAssist(newManeuver: Maneuver, currentNavigationState: NavigationState): Boolean {
        return currentNavigationState.displayInformation.shouldShowLaneAssist &&
                isSameManeuver(newManeuver, currentNavigationState.routeProgress?.nextManeuver)
    }

    private fun shouldShowUserOffRoute(navigationState: NavigationState): Boolean {
        // With no progress or no location on the route, the user is not shown as off route.
        val distanceToSegment = navigationState.routeProgress?.locationOnRoute?.distanceToSegment ?: return false
        // All three must hold; with the default, a distance of exactly 25 m is still not off
        // route.
        return !navigationState.onRoute &&
                navigationState.trackingSpeedReached &&
                distanceToSegment > minOffRouteDistance
    }

    // Compares two maneuvers while ignoring the remaining duration and distance to them
    private fun isSameManeuver(maneuverOne: Maneuver, maneuverTwo: Maneuver?): Boolean {
        val modifiedManeuverOne = maneuverOne.copy(remainingTravelTime = Duration.ZERO, remainingDistance = Length.ZERO)
        val modifiedManeuverTwo = maneuverTwo?.copy(remainingTravelTime = Duration.ZERO, remainingDistance = Length.ZERO)

        // A null second maneuver never matches, since the first copy is never null.
        return modifiedManeuverOne == modifiedManeuverTwo
    }

    companion object {
        private const val MAX_COMBINATION_DISTANCE_BETWEEN_MANEUVERS_METERS = 500.0
        private const val MAX_COMBINATION_DISTANCE_TO_MANEUVER = 1500.0
        private const val MIN_OFF_ROUTE_DISTANCE_METERS = 25.0
    }
}
