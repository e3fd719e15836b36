package net.ixdavel.pellatia.screen.navigation.components.routeprogress

import net.ixdavel.pellatia.units.Metric

/** The UI state of the [RouteProgressViewModel]. */
public sealed interface UiState {
    /** Loading state of the route progress. */
    public data object Loading : UiState

    /**
     * Following route state of the route progress.
     *
     * @property destinationReached Whether the destination is reached
     * @property arrivalTime The estimated arrival time
     * @property remainingTime The remaining travel time
     * @property distance The remaining distance
     */
    public data class FollowingRoute
    /**
     * StateFlow skips an update equal to the current value, so this equality, including Metric's,
     * decides whether collectors see a repeat.
     */
    constructor(
        val destinationReached: Boolean = false,
        val arrivalTime: String? = null,
        val remainingTime: Metric,
        val distance: Metric,
    ) : UiState
}
