/*
 * Turns navigation events, map gestures and section-overview requests into a single UiState flow
 * for the navigation screen. Listeners are registered with the navigation SDK and the overview
 * handler in init and removed again in onCleared. An overview state returns to Following on its
 * own after a delay. That delay runs as one scheduled coroutine job, which map moves, new
 * overviews and clearing cancel. Route request failures show a toast and, for some error types,
 * stop navigation.
 */
package net.ixdavel.pellatia.screen.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Duration.Companion.fromMilliseconds
import net.ixdavel.multiplatform.core.units.MeasurementSystemProvider
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler.OnDestinationReachedListener
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler.OnLeavingDestinationListener
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler.OnRouteRequestFailedListener
import net.ixdavel.multiplatform.navigation.routing.events.NavigationResult
import net.ixdavel.multiplatform.navigation.routing.route.NoLocationAvailableException
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider.RouteNotFoundException
import net.ixdavel.multiplatform.navigation.routing.route.provider.dto.RouteDtoConverter.RouteConversionExceptions
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateUpdatedListener
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider
import net.ixdavel.multiplatform.trafficsignals.TrafficSignalAssistantComponent
import net.ixdavel.pellatia.core.common.app.PellatiaToast
import net.ixdavel.pellatia.core.common.network.AuthorizationException
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.feature.navigation.R
import net.ixdavel.pellatia.screen.navigation.OverviewHandler.OnShowSectionOverviewListener
import net.ixdavel.pellatia.screen.navigation.UiState.Following
import net.ixdavel.pellatia.screen.navigation.UiState.Following.Info
import net.ixdavel.pellatia.screen.navigation.UiState.Following.Info.SpeedLimit

class NavigationScreenViewModel
    @Inject
    constructor(
        private val navigationSdk: NavigationSdk,
        private val detachStateProvider: RouteDetachStateProvider,
        private val measurementSystemProvider: MeasurementSystemProvider,
        private val overviewHandler: OverviewHandler,
        private val trafficSignalAssistantComponent: TrafficSignalAssistantComponent,
    ) : ViewModel(),
        OnNavigationStateUpdatedListener,
        OnDestinationReachedListener,
        OnLeavingDestinationListener,
        OnShowSectionOverviewListener,
        OnRouteRequestFailedListener {
        // Pending return-to-following timer; each new overview cancels the old one before
        // assigning, so at most one runs at a time.
        private var scheduledStateChangeJob: Job? = null

        // The screen stays in Calculating until the first navigation state update replaces it with
        // Following.
        private val _state = MutableStateFlow<UiState>(UiState.Calculating)
        val state = _state.asStateFlow()

        // Each listener added here has a matching removal in onCleared.
        init {
            with(navigationSdk) {
                addOnNavigationStateUpdatedListener(this@NavigationScreenViewModel)
                addOnDestinationReachedListener(this@NavigationScreenViewModel)
                addOnLeavingDestinationListener(this@NavigationScreenViewModel)
                addOnRouteRequestFailedListener(this@NavigationScreenViewModel)
            }
            with(overviewHandler) {
                addShowSectionOverviewListener(this@NavigationScreenViewModel)
            }
        }

        // Read from preferences on each access, so a changed setting applies to the next section
        // overview.
        private val autoSectionOverviewEnabled
            get() = PreferenceManager.getBoolean(R.string.key_settings_auto_route_overview)

        // The pending timer is cancelled first, so a delayed switch to Following cannot fire after
        // clearing.
        override fun onCleared() {
            super.onCleared()
            scheduledStateChangeJob?.cancel()
            navigationSdk.removeOnNavigationStateUpdatedListener(this)
            navigationSdk.removeOnDestinationReachedListener(this)
            navigationSdk.removeOnLeavingDestinationListener(this)
            navigationSdk.removeOnRouteRequestFailedListener(this)
            overviewHandler.removeShowSectionOverviewListener(this)
        }

        // Only Following and Calculating are refreshed, so Overview, Interacting and
        // DestinationReached keep their state. The argument is not used; following reads the SDK's
        // current state itself.
        override fun onNavigationStateUpdated(navigationState: NavigationState?) {
            when (_state.value) {
                is UiState.Following, is UiState.Calculating -> _state.update { following }
                else -> {}
            }
        }

        override fun onDestinationReached(navigationResult: NavigationResult) {
            if (state.value is UiState.Following) {
                return
            }
            navigationSdk.stopNavigation()
            _state.update { UiState.DestinationReached }
        }

        override fun onLeavingDestination(routable: Routable) {
            if (state.value !is UiState.DestinationReached) {
                return
            }
            _state.update { following }
        }

        // Any move cancels a pending return to following. For example, a 100 ms move while
        // Following changes nothing, while a 300 ms move switches to Interacting. In Overview, a
        // move of any length switches to Interacting, so even a short nudge stops the automatic
        // return.
        fun onMapMove(moveDuration: Duration) {
            scheduledStateChangeJob?.cancel()
            if (moveDuration > fromMilliseconds(250) || state.value is UiState.Overview) {
                _state.update { UiState.Interacting }
            }
        }

        // Rebuilds the following info from the current SDK state rather than reusing an older
        // value.
        fun onContinueNavigationClicked() {
            _state.update { following }
        }

        // If there is no navigation state, no route progress or no waypoints, the list is empty
        // and scheduleOverview leaves the state unchanged.
        fun onRouteOverviewClicked() {
            val navigationState = navigationSdk.navigationState
            val routeProgress = navigationState?.routeProgress
            val remainingPositions =
                if (navigationState != null && routeProgress != null) {
                    routeProgress.remainingWaypoints?.map { it.latLng } ?: emptyList()
                } else {
                    emptyList()
                }
            scheduleOverview(remainingPositions, false)
        }

        // Automatic overviews need the setting on and the screen in Following, so they never
        // interrupt interaction or an open overview.
        override fun onShowSectionOverview(section: List<LatLng>) {
            if (autoSectionOverviewEnabled && state.value is UiState.Following) {
                scheduleOverview(section, false)
            }
        }

        private fun scheduleOverview(
            section: List<LatLng>,
            cancelShowSectionOverview: Boolean,
        ) {
            // With an empty section, neither the state nor the timer is touched.
            if (section.isEmpty() || cancelShowSectionOverview) {
                return
            }
            _state.update { UiState.Overview(section) }
            // Return to following once the overview has been shown for a while
            scheduledStateChangeJob?.cancel()
            scheduledStateChangeJob =
                viewModelScope.launch {
                    // After 5000 ms the screen goes back to Following, unless a map move, another
                    // overview or clearing cancels the job first.
                    delay(CONTINUE_NAVIGATION_DELAY_MS.toLong())
                    _state.update { following }
                }
        }

        override fun onRouteRequestFailed(e: Exception) {
            // Failures are ignored when no navigation is active.
            if (!navigationSdk.navigationActive) {
                return
            }

            // Missing route, authorization and conversion errors stop navigation. A missing
            // location keeps navigation running until a fix arrives. Any other exception only
            // shows a generic error.
            when (e) {
                is RouteNotFoundException -> {
                    PellatiaToast.show(R.string.error_no_route_to_that_target)
                    navigationSdk.stopNavigation()
                }
                is AuthorizationException -> {
                    PellatiaToast.show(R.string.error_not_authorized)
                    navigationSdk.stopNavigation()
                }
                is RouteConversionExceptions -> {
                    PellatiaToast.show(R.string.error_processing_route)
                    navigationSdk.stopNavigation()
                }
                is NoLocationAvailableException -> {
                    PellatiaToast.show(R.string.notification_navigation_starts_on_location_fix)
                }
                else -> {
                    PellatiaToast.show(R.string.error_loading_route)
                }
            }
        }

        // Built fresh on each access. Speed and speed limit are each kept only when their setting
        // is on, and the whole SpeedLimit becomes null while the route is detached.
        private val following: Following
            get() {
                val navigationState = navigationSdk.navigationState
                val routeProgressSpeedLimit = navigationState?.routeProgress?.speedLimit
                val infoSpeedLimit = SpeedLimit(
                    navigationState?.speed?.takeIf { PreferenceManager.getBoolean(R.string.key_settings_show_speed) },
                    routeProgressSpeedLimit?.takeIf { PreferenceManager.getBoolean(R.string.key_settings_show_speed_limit) },
                    measurementSystemProvider.measurementSystem
                )
                    .takeUnless { detachStateProvider.detached }
                // An active traffic signal state takes precedence and replaces the speed info with
                // TrafficSignalAssistantInfo.
                val speedLimit =
                    trafficSignalAssistantComponent.activeTrafficSignalState?.let {
                        Info.TrafficSignalAssistantInfo
                    } ?: infoSpeedLimit
                return Following(speedLimit)
            }

        companion object {
            /**
             * Delay in milliseconds before an overview returns to Following.
             */
            const val CONTINUE_NAVIGATION_DELAY_MS = 5000
        }
    }
