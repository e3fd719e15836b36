/*
 * Two states for the route progress display: Loading, or FollowingRoute with the remaining time,
 * remaining distance and arrival time already formatted.
 */
package net.ixdavel.multiplatform.navigation.ui.routeprogress

import net.ixdavel.multiplatform.core.units.formatter.duration.FormattedDuration
import net.ixdavel.multiplatform.core.units.formatter.length.FormattedLength
import net.ixdavel.multiplatform.core.units.formatter.timestamp.FormattedTimestamp

/**
 * What the route progress display shows: Loading until there is progress to show.
 */
sealed class RouteProgressUIState {

    data object Loading : RouteProgressUIState()

    /**
     * Equality is by value, so two updates with the same figures compare equal.
     */
    data class FollowingRoute(
        val destinationReached: Boolean,
        val remainingTravelTime: FormattedDuration,
        val arrivalTime: FormattedTimestamp,
        val remainingDistance: FormattedLength,
    ) : RouteProgressUIState()
}
