/*
 * Turns navigation SDK state and events into one UI state for the car screen and pushes each
 * change to registered listeners on the main thread. SDK callbacks and user actions (overview, map
 * scroll, stop, continue, audio) all write uiState, whose setter notifies only when the new value
 * differs from the old one. Route progress becomes a Navigation state holding the next maneuver,
 * an optional follow-up maneuver, a travel estimate, the speed limit and the audio flag. The last
 * two are read from preferences each time that state is built.
 */
package net.ixdavel.androidauto.navigation

import net.ixdavel.androidauto.R
import net.ixdavel.androidauto.navigation.NavigationViewModel.UiState.Navigation.ManeuverInfo
import net.ixdavel.androidauto.navigation.NavigationViewModel.UiState.Navigation.TravelEstimate
import net.ixdavel.multiplatform.core.concurrency.MainThread
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.LaneInfo
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.model.TurnInfo
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.routing.events.NavigationResult
import net.ixdavel.multiplatform.navigation.routing.progress.RouteProgressTracker
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateUpdatedListener
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider
import net.ixdavel.multiplatform.navigation.ui.utils.TurnInfoUtils
import net.ixdavel.pellatia.core.persistence.PreferenceManager

class NavigationViewModel(
    private val navigationSdk: NavigationSdk,
    private val detachStateProvider: RouteDetachStateProvider
) : OnNavigationStateUpdatedListener,
    NavigationEventHandler.OnDestinationReachedListener,
    NavigationEventHandler.OnLeavingDestinationListener {

    /**
     * Subscribes to state updates and both destination events, so every callback below runs
     * against this instance and writes uiState.
     */
    init {
        navigationSdk.addOnNavigationStateUpdatedListener(this)
        navigationSdk.navigationEventHandler.addOnDestinationReachedListener(this)
        navigationSdk.navigationEventHandler.addOnLeavingDestinationListener(this)
    }

    private val onUiStateUpdatedListeners: MutableList<OnUiStateUpdatedListener> = ArrayList()

    /**
     * Starts as Loading, so the first state update that carries route progress replaces it with a
     * Navigation state.
     */
    var uiState: UiState = UiState.Loading
        /**
         * The field is always stored, but listeners hear only real changes. Two Navigation values
         * with equal fields compare equal as data classes, so a progress update that changes
         * nothing sends no notification.
         */
        private set(value) {
            val stateChanged = field != value
            field = value
            if (!stateChanged) return

            // Listeners are called on the main thread with the value captured here, not with
            // whatever uiState holds when the block runs.
            MainThread.execute {
                onUiStateUpdatedListeners.forEach {
                    it.onUiStateUpdated(value)
                }
            }
        }

    /**
     * Has no field of its own: every read and write goes through PreferenceManager, so the setting
     * outlives this view model.
     */
    private var audioEnabled: Boolean
        get() = PreferenceManager.getBoolean(R.string.key_settings_audio_enabled)
        set(value) = PreferenceManager.storeBoolean(R.string.key_settings_audio_enabled, value)

    private val showSpeedLimitWidget: Boolean
        get() = PreferenceManager.getBoolean(R.string.key_settings_show_speed_limit)

    fun addOnUiStateUpdatedListener(onUiStateUpdatedListener: OnUiStateUpdatedListener) {
        onUiStateUpdatedListeners.add(onUiStateUpdatedListener)
    }

    fun removeOnUiStateUpdatedListener(listener: OnUiStateUpdatedListener) {
        onUiStateUpdatedListeners.remove(listener)
    }

    /**
     * A detached route forces Loading before any other check, whatever the current state.
     */
    override fun onNavigationStateUpdated(navigationState: NavigationState?) {
        if (detachStateProvider.detached) {
            uiState = UiState.Loading
            return
        }

        // Free, Overview and DestinationReached are left alone here, so periodic progress does not
        // pull the user off a screen they chose. A null state or missing routeProgress yields
        // Loading.
        val uiRequiresUpdate = uiState is UiState.Navigation || uiState is UiState.Loading

        if (uiRequiresUpdate) {
            val progress = navigationState?.routeProgress
            uiState = progress?.let { createNavigationState(it) } ?: UiState.Loading
        }
    }

    /**
     * If there is no route, nothing happens and the current state stays.
     */
    fun onOverviewClicked() {
        navigationSdk.navigationState?.route?.let {
            uiState = UiState.Overview(it)
        }
    }

    /**
     * Any other state, including Navigation or DestinationReached, switches to Free.
     */
    fun onMapScroll() {
        if (uiState is UiState.Overview) {
            // Don't leave the overview page if the user scrolls the map.
            return
        }

        uiState = UiState.Free
    }

    /**
     * Loading is set after stopping, so later state updates may rebuild Navigation if progress is
     * still reported.
     */
    fun onStopClicked() {
        navigationSdk.stopNavigation()
        uiState = UiState.Loading
    }

    /**
     * Unlike onNavigationStateUpdated, this rebuilds Navigation from any current state, which is
     * how Free or Overview is left.
     */
    fun onContinueClicked() {
        val progress = navigationSdk.navigationState?.routeProgress
        uiState = progress?.let { createNavigationState(it) } ?: UiState.Loading
    }

    private fun createNavigationState(routeProgress: RouteProgressTracker.RouteProgress): UiState {
        val remainingDistance = routeProgress.remainingDistance
        val remainingTravelTime = routeProgress.remainingTravelTime
        val eta = routeProgress.estimatedArrivalTime
        val maneuver = createManeuver(routeProgress)
        // The follow-up maneuver is shown only when both distance limits in canFollowUpManeuver
        // pass.
        val followUpManeuver =
            if (!canFollowUpManeuver(routeProgress)) null else createFollowUpManeuver(routeProgress)
        val travelEstimate =
            TravelEstimate(eta, remainingDistance, remainingTravelTime, routeProgress.destination)
        // With the speed-limit setting off, the limit is null even when the route has one.
        val speedLimit = if (showSpeedLimitWidget) routeProgress.speedLimit else null

        return UiState.Navigation(
            maneuver,
            followUpManeuver,
            travelEstimate,
            speedLimit,
            audioEnabled,
        )
    }

    /**
     * The maneuver estimate has no eta and measures distance and time to the next maneuver only.
     * Lane info and the turn label are copied from that maneuver.
     */
    private fun createManeuver(routeProgress: RouteProgressTracker.RouteProgress): ManeuverInfo {
        val nextManeuver = routeProgress.nextManeuver
        val cue = TurnInfoUtils.getTurnInfoLabel(nextManeuver.turnInfo)
        val laneInfo = nextManeuver.laneInfo
        val distanceNextManeuver = nextManeuver.remainingDistance
        val travelEstimate = TravelEstimate(
            null,
            nextManeuver.remainingDistance,
            nextManeuver.remainingTravelTime,
            routeProgress.destination,
        )
        return ManeuverInfo(
            turnInfo = nextManeuver.turnInfo,
            travelEstimate = travelEstimate,
            laneInfo = laneInfo,
            cue = cue,
            distanceNextManeuver = distanceNextManeuver,
        )
    }

    /**
     * Example: next maneuver 0.6 km away, and the maneuver after it 0.4 km beyond that, gives
     * true. A next maneuver 0.9 km away, or a gap of 0.6 km, gives false. Both comparisons use >,
     * so exactly 0.75 km or 0.5 km still passes.
     */
    private fun canFollowUpManeuver(routeProgress: RouteProgressTracker.RouteProgress): Boolean {
        val maneuvers = routeProgress.remainingManeuvers

        // The element at index 1 is used as the follow-up. Fewer than two remaining maneuvers
        // means no follow-up.
        val nextNextManeuver = maneuvers.getOrNull(1) ?: return false
        val currentRemainingDistance = routeProgress.nextManeuver.remainingDistance
        val followUpDistanceFromPrevious = nextNextManeuver.distanceFromPreviousManeuver

        if (currentRemainingDistance > Length.fromKilometers(MIN_DISTANCE_NEXT_MANEUVER_KM)) return false
        if (followUpDistanceFromPrevious > Length.fromKilometers(
                MAX_DISTANCE_BTW_CURRENT_NEXT_MANEUVER_KM,
            )
        ) return false
        return true
    }

    /**
     * Repeats the index check so it can return null on its own. The estimate's distance is
     * measured from the previous maneuver, not from the vehicle.
     */
    private fun createFollowUpManeuver(routeProgress: RouteProgressTracker.RouteProgress): ManeuverInfo? {
        val maneuvers = routeProgress.remainingManeuvers
        val followUpManeuver = maneuvers.getOrNull(1) ?: return null

        return ManeuverInfo(
            turnInfo = followUpManeuver.turnInfo,
            travelEstimate = TravelEstimate(
                eta = null,
                remainingDistance = followUpManeuver.distanceFromPreviousManeuver,
                remainingTravelTime = followUpManeuver.remainingTravelTime,
                destination = routeProgress.destination,
            ),
        )
    }

    /**
     * DestinationReached is not refreshed by onNavigationStateUpdated, so it stays until another
     * event or action replaces it.
     */
    override fun onDestinationReached(navigationResult: NavigationResult) {
        uiState = UiState.DestinationReached(
            navigationResult.destination,
            navigationResult.distanceDriven,
            navigationResult.duration,
        )
    }

    /**
     * Returning to Loading lets the next state update rebuild Navigation.
     */
    override fun onLeavingDestination(routable: Routable) {
        uiState = UiState.Loading
    }

    /**
     * Precondition: uiState must be Navigation, since the cast throws otherwise. The preference is
     * flipped first, so the copy reads the new value.
     */
    fun onAudioButtonClicked() {
        audioEnabled = !audioEnabled

        uiState = (uiState as UiState.Navigation).copy(audioEnabled = audioEnabled)
    }

    interface OnUiStateUpdatedListener {
        fun onUiStateUpdated(state: UiState)
    }

    /**
     * Loading and Free are singletons compared by identity. The other states are data classes
     * compared field by field, which the uiState setter relies on.
     */
    sealed class UiState {
        object Loading : UiState()
        object Free : UiState()
        data class Overview(val route: Route) : UiState()

        data class Navigation(
            val maneuverInfo: ManeuverInfo,
            val followUpManeuver: ManeuverInfo? = null,
            val travelEstimate: TravelEstimate,
            val speedLimit: Speed?,
            val audioEnabled: Boolean
        ) : UiState() {

            data class ManeuverInfo(
                val turnInfo: TurnInfo?,
                val travelEstimate: TravelEstimate,
                val laneInfo: LaneInfo? = null,
                val cue: String? = null,
                val distanceNextManeuver: Length? = null
            )

            /**
             * eta is null in per-maneuver estimates and is set only in the overall estimate built
             * by createNavigationState.
             */
            data class TravelEstimate(
                val eta: Long?,
                val remainingDistance: Length,
                val remainingTravelTime: Duration,
                val destination: Routable
            )
        }

        data class DestinationReached(
            val routable: Routable,
            val distanceDriven: Length,
            val duration: Duration
        ) : UiState()
    }

    /**
     * Distances in kilometers, turned into Length by canFollowUpManeuver before comparing.
     */
    private companion object {
        @Deprecated("two maneuvers not relevant for Example App")
        const val MIN_DISTANCE_NEXT_MANEUVER_KM = 0.75
        @Deprecated("two maneuvers not relevant for Example App")
        const val MAX_DISTANCE_BTW_CURRENT_NEXT_MANEUVER_KM = 0.5
    }
}
