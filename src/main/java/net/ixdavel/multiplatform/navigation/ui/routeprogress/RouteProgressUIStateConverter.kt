/*
 * Turns the navigation state into what the route-progress view shows. If there is a state, the
 * view is not detached, and the state carries route progress, the three injected formatters render
 * the remaining travel time, arrival time and remaining distance into a FollowingRoute state. In
 * every other case the result is Loading.
 */
package net.ixdavel.multiplatform.navigation.ui.routeprogress

import net.ixdavel.multiplatform.core.locale.HourCycle
import net.ixdavel.multiplatform.core.units.MeasurementSystem
import net.ixdavel.multiplatform.core.units.formatter.duration.HourSingleDurationFormatter
import net.ixdavel.multiplatform.core.units.formatter.duration.SingleDurationFormatter
import net.ixdavel.multiplatform.core.units.formatter.length.RoundedSingleLengthFormatter
import net.ixdavel.multiplatform.core.units.formatter.length.SingleLengthFormatter
import net.ixdavel.multiplatform.core.units.formatter.timestamp.DayTimeSingleTimestampFormatter
import net.ixdavel.multiplatform.core.units.formatter.timestamp.SingleTimestampFormatter
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState

class RouteProgressUIStateConverter(
    private val durationFormatter: SingleDurationFormatter,
    private val timestampFormatter: SingleTimestampFormatter,
    private val lengthFormatter: SingleLengthFormatter,
) {

    /**
     * Wires in the default hour, day-time and rounded formatters, so callers need not supply their
     * own.
     */
    constructor() : this(HourSingleDurationFormatter(), DayTimeSingleTimestampFormatter(), RoundedSingleLengthFormatter())

    /**
     * Formats the arrival time with a 0–23 hour cycle and formats the distance in metric units.
     */
    fun convert(navigationState: NavigationState?, detached: Boolean): RouteProgressUIState =
        convert(navigationState, detached, HourCycle.ZERO_TO_TWENTY_THREE, MeasurementSystem.METRIC)

    fun convert(
        navigationState: NavigationState?,
        detached: Boolean,
        hourCycle: HourCycle,
        measurementSystem: MeasurementSystem,
    ): RouteProgressUIState {
        // A null state, detached set to true, or a null routeProgress each turn the chain into
        // null, and that null falls through to Loading.
        val followingRouteState =
        navigationState?.takeIf { !detached }?.routeProgress?.run {
            // Inside run, remainingTravelTime, estimatedTimeOfArrival and remainingDistance are
            // read from routeProgress, while destinationReached is read from the outer navigation
            // state.
            RouteProgressUIState.FollowingRoute(
                navigationState.destinationReached,
                durationFormatter.formatSingle(remainingTravelTime),
                timestampFormatter.formatSingle(estimatedTimeOfArrival, hourCycle),
                lengthFormatter.formatSingle(remainingDistance, measurementSystem),
            )
        }

        return followingRouteState ?: RouteProgressUIState.Loading
    }
}
