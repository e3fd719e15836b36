/*
 * Drives an Android Auto navigation screen by holding one NavigationScreenState in a state flow
 * and replacing it on each navigation SDK callback or user event. Route progress from the SDK
 * becomes a Navigation state that bundles the next maneuver, an optional secondary element chosen
 * by the provider's type, a travel estimate, a speed limit gated by a setting, and the audio
 * setting. Camera calls follow the state: onCameraStateUpdated reads the current state to decide
 * between tracking, free movement and fitting the route. Settings are read through
 * PreferenceManager on each access rather than kept in fields.
 */
package net.ixdavel.pellatia.feature.androidauto.ui.navigation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Maneuver
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.routing.events.NavigationResult
import net.ixdavel.multiplatform.navigation.routing.progress.RouteProgressTracker
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateUpdatedListener
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider
import net.ixdavel.pellatia.core.common.R
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.feature.androidauto.domain.camera.AndroidAutoCameraHandler
import net.ixdavel.pellatia.feature.navigation.route.getDestinationLabel
import net.ixdavel.pellatia.feature.navigation.ui.SecondaryInfoTypeProvider

class NavigationScreenViewModel(
    private val navigationSdk: NavigationSdk,
    private val cameraHandler: AndroidAutoCameraHandler,
    private val detachStateProvider: RouteDetachStateProvider,
    private val secondaryInfoTypeProvider: SecondaryInfoTypeProvider,
) : OnNavigationStateUpdatedListener,
    NavigationEventHandler.OnNavigationStartedListener,
    NavigationEventHandler.OnDestinationReachedListener,
    NavigationEventHandler.OnLeavingDestinationListener {
    /**
     * Starts as Loading until the first route progress arrives; only this class writes it, and
     * observers get the read-only view below.
     */
    private val _state = MutableStateFlow<NavigationScreenState>(NavigationScreenState.Loading)
    internal val state = _state.asStateFlow()

    /**
     * Has no backing field, so every read and write goes straight to the stored preference and the
     * toggle always flips the persisted value.
     */
    private var audioEnabled: Boolean
        get() = PreferenceManager.getBoolean(R.string.key_settings_audio_enabled)
        set(value) = PreferenceManager.storeBoolean(R.string.key_settings_audio_enabled, value)

    /**
     * Read again on each createNavigationState, so a settings change shows on the next progress
     * update.
     */
    private val showSpeedLimitWidget: Boolean
        get() = PreferenceManager.getBoolean(
            net.ixdavel.pellatia.feature.navigation.R.string.key_settings_show_speed_limit,
        )

    /**
     * The SDK can call back as soon as construction finishes, which is why the state flow is
     * initialised above this block.
     */
    init {
        navigationSdk.addOnNavigationStateUpdatedListener(this)
        navigationSdk.addOnNavigationStartedListener(this)
        navigationSdk.addOnDestinationReachedListener(this)
        navigationSdk.addOnLeavingDestinationListener(this)
    }

    // region ===================== Interface implementations ======================

    override fun onNavigationStarted(routable: Routable) {
        // Falls back to Loading when the SDK has no navigation state or no route progress yet.
        _state.update {
            navigationSdk.navigationState
                ?.routeProgress
                ?.let { createNavigationState(it) }
                ?: NavigationScreenState.Loading
        }
    }

    override fun onNavigationStateUpdated(navigationState: NavigationState?) {
        when {
            // Detachment is checked first, so while detached every update forces Loading whatever
            // the current state is.
            detachStateProvider.detached -> _state.update { NavigationScreenState.Loading }

            // Only Navigation and Loading are refreshed; Overview, Interacting and
            // DestinationReached are left as they are, so progress updates don't pull the user out
            // of them. A null update or one without route progress yields Loading.
            _state.value is NavigationScreenState.Navigation || _state.value is NavigationScreenState.Loading -> {
                _state.update {
                    navigationState
                        ?.routeProgress
                        ?.let { createNavigationState(it) }
                        ?: NavigationScreenState.Loading
                }
            }
        }
    }

    override fun onDestinationReached(navigationResult: NavigationResult) {
        // Destination, distance driven and duration are copied from the result into the final
        // state.
        _state.update {
            NavigationScreenState.DestinationReached(
                navigationResult.destination,
                navigationResult.distanceDriven,
                navigationResult.duration,
            )
        }
    }

    override fun onLeavingDestination(routable: Routable) {
        // Resetting to Loading lets the next start or progress update rebuild the Navigation
        // state.
        _state.update { NavigationScreenState.Loading }
    }

    // endregion

    // region ========================= Event handlers =========================

    fun onZoomInClicked() {
        cameraHandler.zoomIn()
    }

    fun onZoomOutClicked() {
        cameraHandler.zoomOut()
    }

    fun onOverviewClicked() {
        // With no current route the state is left unchanged.
        navigationSdk.navigationState?.route?.let { route ->
            _state.update { NavigationScreenState.Overview(route) }
        }
    }

    fun onMapInteracted() {
        // Map gestures made during Overview keep Overview, so the route fit isn't lost.
        if (_state.value !is NavigationScreenState.Overview) {
            _state.update { NavigationScreenState.Interacting }
        }
    }

    fun onFollowClicked() {
        cameraHandler.cameraFlyToCurrentLocation()
    }

    fun onContinueClicked() {
        // Rebuilds from the SDK's current progress because updates were skipped while in Overview
        // or Interacting.
        _state.update {
            navigationSdk.navigationState
                ?.routeProgress
                ?.let { createNavigationState(it) }
                ?: NavigationScreenState.Loading
        }
    }

    fun onAudioToggleClicked() {
        // The preference is written first; the state is patched only when it is Navigation, and in
        // other states the new value is picked up by the next createNavigationState.
        audioEnabled = !audioEnabled
        (_state.value as? NavigationScreenState.Navigation)?.let { currentState ->
            _state.update { currentState.copy(audioEnabled = audioEnabled) }
        }
    }

    fun onStopNavigationClicked() {
        navigationSdk.stopNavigation()
        // Set directly rather than waiting for a callback after stopping.
        _state.update { NavigationScreenState.Loading }
    }

    fun onCameraStateUpdated() {
        // Interacting and Overview turn camera tracking off; Loading, Navigation and
        // DestinationReached turn it back on.
        when (_state.value) {
            NavigationScreenState.Interacting -> cameraHandler.disableCameraTracking()

            is NavigationScreenState.Overview -> {
                cameraHandler.disableCameraTracking()
                // Fits the camera to the latitude and longitude of every route waypoint, after
                // turning tracking off so the tracking doesn't move the view away.
                cameraHandler.showAllOfPolylineDelayed(
                    (_state.value as NavigationScreenState.Overview).route.waypoints.map { it.latLng },
                )
            }

            NavigationScreenState.Loading,
            is NavigationScreenState.Navigation,
            -> cameraHandler.enableCameraTracking()

            is NavigationScreenState.DestinationReached -> cameraHandler.enableCameraTracking()
        }
    }

    // endregion

    // region ======================== Helper functions ========================

    private fun createNavigationState(
        routeProgress: RouteProgressTracker.RouteProgress,
    ): NavigationScreenState.Navigation {
        val primaryInfo = getPrimaryInfo(routeProgress.nextManeuver)
        val secondaryInfo = getSecondaryInfo(routeProgress)
        val travelEstimate =
            NavigationScreenState.Navigation.TravelEstimate(
                eta = routeProgress.estimatedTimeOfArrival,
                remainingDistance = routeProgress.remainingDistance,
                remainingTravelTime = routeProgress.remainingTravelTime,
            )
        // Null when the speed limit widget setting is off, even if the route provides a limit.
        val speedLimit = routeProgress.speedLimit.takeIf { showSpeedLimitWidget }
        // Reads the preference once so the state gets a single value.
        val audioEnabled = audioEnabled
        return NavigationScreenState.Navigation(
            primaryInfo,
            secondaryInfo,
            travelEstimate,
            speedLimit,
            audioEnabled,
        )
    }

    // region Primary info element

    private fun getPrimaryInfo(maneuver: Maneuver): NavigationScreenState.Navigation.PrimaryInfo =
        NavigationScreenState.Navigation.PrimaryInfo(
            maneuver.turnInfo,
            maneuver.remainingDistance,
            maneuver.cue,
        )

    // endregion

    // region Secondary info element

    private fun getSecondaryInfo(
        routeProgress: RouteProgressTracker.RouteProgress,
    ): NavigationScreenState.Navigation.SecondaryInfo? =
        when (secondaryInfoTypeProvider.type) {
            // The provider's type string is matched against the companion constants; any other
            // value gives no secondary info.
            FOLLOW_UP_MANEUVER ->
                getFollowUpManeuver(routeProgress)?.let {
                    NavigationScreenState.Navigation.SecondaryInfo.FollowUpManeuver(
                        it.turnInfo,
                        it.distanceFromPreviousManeuver,
                    )
                }

            EMERGENCY_LANE ->
                NavigationScreenState.Navigation.SecondaryInfo.EmergencyLane

            // The second argument is true only when the destination carries parking information.
            E_SLOT ->
                NavigationScreenState.Navigation.SecondaryInfo.EslotInfo(
                    routeProgress.route.getDestinationLabel(),
                    routeProgress.route.destinationInformation.parkingInformation != null,
                )

            // Null when the next maneuver has no lane information, so the lane element is hidden.
            LANE_ASSIST ->
                routeProgress.nextManeuver.laneInfo?.let { laneInfo ->
                    NavigationScreenState.Navigation.SecondaryInfo.LaneAssist(
                        routeProgress.nextManeuver.turnInfo.turnCommand,
                        laneInfo,
                    )
                }

            else -> null
        }

    private fun getFollowUpManeuver(
        routeProgress: RouteProgressTracker.RouteProgress,
    ): Maneuver? {
        // Skips the next maneuver and takes the one after it: for remaining maneuvers [A, B, C]
        // this yields B, and with fewer than two the result is null.
        val followUpManeuver =
            routeProgress.remainingManeuvers
                .drop(1)
                .firstOrNull()
        // A follow-up maneuver without a cue is treated as absent.
        return if (followUpManeuver?.cue != null) {
            followUpManeuver
        } else {
            null
        }
    }

    // endregion

    // endregion

    private companion object {
        /**
         * Values compared against SecondaryInfoTypeProvider.type in getSecondaryInfo.
         */
        private const val FOLLOW_UP_MANEUVER = "follow-up-maneuver"
        private const val EMERGENCY_LANE = "emergency-lane"
        private const val E_SLOT = "eslot"
        private const val LANE_ASSIST = "lane-assist"
    }
}
